/*
 * Defines a beacon scanner that is started with a trigger option and callbacks for scan start,
 * found beacons and errors, and that can be stopped.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

interface CanTriggerBeaconsAutomatically {
    fun start(
        triggerOption: TriggerOption,
        onScanStart: () -> Unit,
        onBeaconsFound: (List<Beacon>) -> Unit,
        onError: (NordenorError) -> Unit
    )

    fun stop()
}
