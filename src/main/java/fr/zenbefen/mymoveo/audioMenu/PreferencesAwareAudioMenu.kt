/*
 * Wraps another CanTriggerAudioMenu and forwards every call to it unchanged, except activate,
 * which reaches the wrapped menu only when the user preferences have the audio menu switched on.
 */
package fr.zenbefen.mymoveo.audioMenu

import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

class PreferencesAwareAudioMenu
    internal constructor(
        private val decorated: CanTriggerAudioMenu,
        private val preferences: UserPreferences
    ): CanTriggerAudioMenu {

    // The preference is read on each call, so changing activateAudioMenu affects the next
    // activate. When it is off, an unrelated new Cancellable is returned and the wrapped menu
    // never sees onError.
    override fun activate(onError: (Exception) -> Unit): Cancellable {
        if (preferences.activateAudioMenu) {
            return decorated.activate(onError)
        }
        return Cancellable()
    }

    override fun didDeselectBeacon() = decorated.didDeselectBeacon()

    override fun didSelect(beacon: Beacon) = decorated.didSelect(beacon)

    override val isActive get() = decorated.isActive

    override fun reportError(error: NordenorError) = decorated.reportError(error)

    override fun searchDidEnd() = decorated.searchDidEnd()

    override fun searchDidStart(triggerOption: TriggerOption) = decorated.searchDidStart(triggerOption)

    override fun setOnActivationChange(action: () -> Unit) = decorated.setOnActivationChange(action)

    override fun setOnStartSearch(action: (TriggerOption) -> Unit) = decorated.setOnStartSearch(action)

    override fun setOnStopSearch(action: () -> Unit) = decorated.setOnStopSearch(action)

    override fun trigger() = decorated.trigger()

    override fun updateBeacons(beacons: List<Beacon>) = decorated.updateBeacons(beacons)
}
