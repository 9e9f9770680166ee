/*
 * Wraps another audio menu and forwards every call to it unchanged, except that beacon lists lose
 * all beacons of kind BLE_REMOTE before they are passed on. The wrapper keeps no state of its own,
 * so activation status and registered callbacks all live in the wrapped menu.
 */
package fr.zenbefen.mymoveo.audioMenu

import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

class HidingBLERemotesAudioMenu(
    private val decorated: CanTriggerAudioMenu
) : CanTriggerAudioMenu {
    override fun setOnStartSearch(action: (TriggerOption) -> Unit) {
        decorated.setOnStartSearch(action)
    }
    override fun setOnStopSearch(action: () -> Unit) {
        decorated.setOnStopSearch(action)
    }
    override fun setOnActivationChange(action: () -> Unit) {
        decorated.setOnActivationChange(action)
    }
    override fun updateBeacons(beacons: List<Beacon>) {
        // Only the filtered list reaches the wrapped menu. For example, three beacons including
        // one BLE_REMOTE arrive as two, and a list made only of remotes arrives empty.
        decorated.updateBeacons(beacons.filter { it.kind != BeaconKind.BLE_REMOTE })
    }
    override val isActive: Boolean
        get() = decorated.isActive
    override fun activate(onError: ErrorCallBack): Cancellable {
        return decorated.activate(onError)
    }
    override fun searchDidStart(triggerOption: TriggerOption) {
        decorated.searchDidStart(triggerOption)
    }
    override fun searchDidEnd() {
        decorated.searchDidEnd()
    }
    override fun reportError(error: NordenorError) {
        decorated.reportError(error)
    }
    override fun didSelect(beacon: Beacon) {
        decorated.didSelect(beacon)
    }
    override fun didDeselectBeacon() {
        decorated.didDeselectBeacon()
    }
    override fun trigger() {
        decorated.trigger()
    }
}
