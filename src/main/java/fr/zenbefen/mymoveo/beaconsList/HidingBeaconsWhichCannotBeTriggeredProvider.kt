/*
 * Wraps a beacon provider and passes on only the found beacons whose canBeTriggered flag is set.
 * Scan start, errors and stop are forwarded unchanged.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

class HidingBeaconsWhichCannotBeTriggeredProvider(private val decorated: CanProvideBeacons) : CanProvideBeacons {

    override fun start(onScanStart: () -> Unit, onBeaconsFound: (List<Beacon>) -> Unit, onError: (NordenorError) -> Unit) {
        decorated.start(onScanStart,
            onBeaconsFound = { beacons ->
                onBeaconsFound(
                    beacons.filter { it.canBeTriggered }
                )
            },
            onError = onError
        )
    }

    override fun stop() {
        decorated.stop()
    }
}
