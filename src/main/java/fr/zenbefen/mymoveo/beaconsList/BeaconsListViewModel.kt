/*
 * Runs a beacon-list screen: it starts and stops a scan through the injected provider, turns each
 * batch of found beacons into row models, and keeps them in a private State. Every assignment to
 * that state notifies the listener, and raises an alert when the new state carries an error. The
 * visibility flags combine the state with the trigger option and the audio menu's activation. When
 * the information panel is shown, it hides the loader and the list. The listener is nullable, so
 * updates made before it is set are not delivered.
 */
package fr.zenbefen.mymoveo.beaconsList

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.alerts.AlertViewModel
import fr.zenbefen.mymoveo.alerts.asAlert
import fr.zenbefen.mymoveo.audioMenu.CanActivateAudioMenu
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import fr.zenbefen.okeeneabeaconsfinder.utils.localizedAccordingTo

import kotlin.properties.Delegates

class BeaconsListViewModel(
    private val beaconsProvider: CanTriggerBeaconsAutomatically,
    private val triggerOption: TriggerOption,
    private val preferences: UserPreferences,
    private val audioMenu: CanActivateAudioMenu,
    private val onTrigger: (Beacon) -> Unit,
    private val onSearchStopped: () -> Unit
) {
    /**
     * The audio menu's stop callback stops the provider but leaves the state as it is, unlike
     * stopScan. Activation changes only re-notify the listener, because showInformation reads
     * audioMenu.isActive.
     */
    init {
        audioMenu.setOnStopSearch {
            stop()
            onSearchStopped()
        }
        audioMenu.setOnActivationChange { listener?.beaconsListViewModelDidUpdate(this) }
    }

    var listener: Listener? = null

    val title = R.string.BeaconsListScreen_title

    val errorText = R.string.BeaconsListScreen_scanIsStopped

    val restartAction = R.string.BeaconsListScreen_restartScan

    val loadingText = R.string.Loading

    /**
     * Chooses the text from the trigger option alone: AUTOMATIC gives the automatic-triggering
     * message, and any other option gives the audio-menu message.
     */
    val information: StringDesc
        get() {
            return if (triggerOption == TriggerOption.AUTOMATIC) MR.strings.BeaconsListScreen_automaticTriggering_activated.desc()
            else MR.strings.AudioMenu_hasBeenActivated.desc()
        }

    /**
     * For example, a loading state under AUTOMATIC gives false, because the information panel
     * replaces the loader.
     */
    val showLoader: Boolean
        get() {
            return state.showLoader && !showInformation
        }

    val showError: Boolean
        get() {
            return state.showError
        }

    /**
     * An error takes priority. Otherwise information is shown whenever triggering is AUTOMATIC or
     * the audio menu is active.
     */
    val showInformation: Boolean
        get() {
            return !showError && (triggerOption == TriggerOption.AUTOMATIC || audioMenu.isActive)
        }

    val showList: Boolean
        get() {
            return state.showList && !showInformation
        }

    data class BeaconViewModel(
        val name: StringDesc,
        val icon: Int,
        private val beacon: Beacon,
        private val preferences: UserPreferences,
        private val triggerOption: TriggerOption,
        private val audioMenu: CanActivateAudioMenu,
        private val onTrigger: (Beacon) -> Unit
    ) {
        /**
         * Derives the row's name from the beacon name localized with the preferences, and its icon
         * from the beacon kind. The when is an expression, so it must cover every BeaconKind, and
         * any new kind needs a branch here.
         */
        constructor(
            beacon: Beacon,
            preferences: UserPreferences,
            triggerOption: TriggerOption,
            audioMenu: CanActivateAudioMenu,
            onTrigger: (Beacon) -> Unit
        ) : this(
            beacon.name.localizedAccordingTo(
                preferences
            ),
            when (beacon.kind) {
                BeaconKind.POINT_OF_INTEREST -> R.drawable.ic_beacon_point_of_interest
                BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL -> R.drawable.ic_beacon_audible_pedestrian_signal
                BeaconKind.BLE_REMOTE -> R.drawable.ic_beacon_ble_remote
                BeaconKind.BUS_STOP_REQUEST -> R.drawable.ic_beacon_bus_stop_request
            },
            beacon,
            preferences,
            triggerOption,
            audioMenu,
            onTrigger
        )

        val accessibleName: StringDesc
            get() {
                return beacon.accessibilityName
            }

        /**
         * Triggers the beacon first, then tells the audio menu which beacon was selected, and
         * finally passes the beacon to onTrigger.
         */
        fun select() {
            beacon.triggerAccordingTo(
                preferences,
                triggerOption
            )
            audioMenu.didSelect(beacon = beacon)
            onTrigger(
                beacon
            )
        }
    }

    /**
     * An immutable snapshot of the screen. Because it is a data class, resumeScan's equality check
     * compares field values, not instances.
     */
    private data class State(
        val showLoader: Boolean,
        val showError: Boolean,
        val showList: Boolean,
        val beacons: List<BeaconViewModel>,
        val error: AlertViewModel?
    ) {
        companion object {
            val initial: State
                get() {
                    return State(
                        showLoader = false,
                        showError = false,
                        showList = true,
                        error = null,
                        beacons = emptyList()
                    )
                }
            /**
             * Has the same values as loading, so a state set by onScanStart also compares equal to
             * started.
             */
            val started: State
                get() {
                    return loading
                }
            val loading: State
                get() {
                    return State(
                        showLoader = true,
                        showError = false,
                        showList = false,
                        error = null,
                        beacons = emptyList()
                    )
                }

            /**
             * An empty result keeps the loader and hides the list. For example, 0 beacons gives
             * showLoader true and showList false, while 3 beacons give 3 rows and showList true.
             */
            fun success(
                beacons: List<Beacon>,
                preferences: UserPreferences,
                triggerOption: TriggerOption,
                audioMenu: CanActivateAudioMenu,
                onTrigger: (Beacon) -> Unit
            ): State {
                return State(
                    showLoader = beacons.isEmpty(),
                    showError = false,
                    showList = beacons.isNotEmpty(),
                    error = null,
                    beacons = viewModels(
                        beacons = beacons,
                        preferences = preferences,
                        triggerOption = triggerOption,
                        audioMenu = audioMenu,
                        onTrigger = onTrigger
                    )
                )
            }

            fun failure(error: AlertViewModel): State {
                return State(
                    showLoader = false,
                    showError = true,
                    showList = false,
                    beacons = emptyList(),
                    error = error
                )
            }

            private fun viewModels(
                beacons: List<Beacon>,
                preferences: UserPreferences,
                triggerOption: TriggerOption,
                audioMenu: CanActivateAudioMenu,
                onTrigger: (Beacon) -> Unit
            ): List<BeaconViewModel> {
                return beacons.map {
                    BeaconViewModel(
                        beacon = it,
                        preferences = preferences,
                        triggerOption = triggerOption,
                        audioMenu = audioMenu,
                        onTrigger = onTrigger
                    )
                }
            }
        }
    }

    /**
     * Fires on every assignment, even one equal to the old value. The listener is updated first,
     * and then an alert is shown if the new state has an error, so each failure assignment
     * produces one alert.
     */
    private var state by Delegates.observable<State>(
        State.initial,
        onChange = { _, _, newValue ->
            listener?.beaconsListViewModelDidUpdate(this)
            newValue.error?.let {
                listener?.beaconsListViewModelShowAlert(
                    viewModel = this,
                    alert = it
                )
            }
        }
    )

    val beacons: List<BeaconViewModel>
        get() = state.beacons

    /**
     * Does nothing while the state equals started or loading. After success, failure or initial,
     * it calls the provider's start again. Setting started before calling start shows the loader
     * before any provider callback arrives.
     */
    fun resumeScan() {
        if (state == State.started) {
            return
        }
        state = State.started
        beaconsProvider.start(
            triggerOption = triggerOption,
            onScanStart = {
                state = State.loading
            },
            onBeaconsFound = {
                state = State.success(
                    beacons = it,
                    preferences = preferences,
                    triggerOption = triggerOption,
                    audioMenu = audioMenu,
                    onTrigger = onTrigger
                )
                audioMenu.updateBeacons(
                    beacons = it
                )
            },
            onError = {
                state = State.failure(
                    error = it.asAlert()
                )
                audioMenu.reportError(
                    error = it
                )
                stop()
            }
        )
    }

    /**
     * Resets to initial, which shows an empty list and notifies the listener, before stopping the
     * provider.
     */
    fun stopScan() {
        state = State.initial
        stop()
    }

    /**
     * Only forwards to the audio menu, and the state is not touched.
     */
    fun deselectBeacon() {
        audioMenu.didDeselectBeacon()
    }

    private fun stop() {
        beaconsProvider.stop()
    }

    /**
     * didUpdate is called on each state assignment and each audio-menu activation change.
     * showAlert is called only when the new state carries an error.
     */
    interface Listener {
        fun beaconsListViewModelDidUpdate(viewModel: BeaconsListViewModel)

        fun beaconsListViewModelShowAlert(
            viewModel: BeaconsListViewModel,
            alert: AlertViewModel
        )
    }
}
