/*
 * Reports a fixed list synchronously, once per start: onScanStart, then onBeaconsFound, never
 * onError. The trigger option is ignored and stop does nothing.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

/**
 * Reports the given beacons as soon as it starts.
 */
class SampleBeaconsProvider(private val beacons: List<Beacon>) : CanTriggerBeaconsAutomatically {
    override fun start(
        triggerOption: TriggerOption,
        onScanStart: () -> Unit,
        onBeaconsFound: (List<Beacon>) -> Unit,
        onError: (NordenorError) -> Unit
    ) {
        onScanStart()
        onBeaconsFound(beacons)
    }

    override fun stop() = Unit
}
