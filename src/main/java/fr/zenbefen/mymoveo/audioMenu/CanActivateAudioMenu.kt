/*
 * Declares what an audio menu offers. Callers register handlers for search start, search stop and
 * activation change, push beacon lists and search or selection events into it, and activate it to
 * get back a Cancellable.
 */
package fr.zenbefen.mymoveo.audioMenu

import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

interface CanActivateAudioMenu {
    fun setOnStartSearch(action: (TriggerOption) -> Unit)
    fun setOnStopSearch(action: () -> Unit)
    fun setOnActivationChange(action: () -> Unit)
    fun updateBeacons(beacons: List<Beacon>)
    val isActive: Boolean
    fun activate(onError: ErrorCallBack): Cancellable
    fun searchDidStart(triggerOption: TriggerOption)
    fun searchDidEnd()
    fun reportError(error: NordenorError)
    fun didSelect(beacon: Beacon)
    fun didDeselectBeacon()
}
