/*
 * A state machine for configuring one beacon: configure sets IN_PROGRESS, then SUCCEEDED or FAILED
 * depending on whether the beacon's callback reports an error. Each assignment of state notifies
 * the listener. information, showLoader and showRetry are all derived from state. goBack cancels
 * before closing the screen.
 */
package fr.zenbefen.mymoveo.configureBLERemote

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.CanBeConfigured

/**
 * Sends the user's language, message and volume to a BLE remote, and tells how it went.
 */
class BLERemoteConfigurationViewModel(
    private val beacon: CanBeConfigured,
    private val closeScreen: () -> Unit
) {
    enum class State { IN_PROGRESS, SUCCEEDED, FAILED }

    var listener: Listener? = null

    var state = State.IN_PROGRESS
        /**
         * Notifies on every assignment, even of an equal value.
         */
        private set(value) {
            field = value
            listener?.bleRemoteConfigurationViewModelDidUpdate(this)
        }

    val information: StringDesc
        get() = when (state) {
            State.IN_PROGRESS -> MR.strings.BLERemote_configurationInProgress.desc()
            State.SUCCEEDED -> MR.strings.BLERemote_configurationSucceeded.desc()
            State.FAILED -> MR.strings.BLERemote_error.desc()
        }

    val showLoader: Boolean
        get() = state == State.IN_PROGRESS

    val showRetry: Boolean
        get() = state == State.FAILED

    /**
     * Can be called again after FAILED; the retry button does exactly that.
     */
    fun configure() {
        state = State.IN_PROGRESS
        beacon.configure { error ->
            state = if (error == null) State.SUCCEEDED else State.FAILED
        }
    }

    /** The screen is leaving: a configuration still running is cancelled. */
    fun cancel() {
        beacon.cancelConfiguration()
    }

    fun goBack() {
        cancel()
        closeScreen()
    }

    interface Listener {
        fun bleRemoteConfigurationViewModelDidUpdate(viewModel: BLERemoteConfigurationViewModel)
    }
}
