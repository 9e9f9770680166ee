/*
 * Wraps a beacon provider so that each found batch keeps only beacons flagged as always in range
 * or accepted by the strategy. The strategy is reset on every start, so state from an earlier scan
 * is dropped.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

class InRangeBeaconsProvider(
    internal val strategy: InRangeBeaconsStrategy,
    private val decorated: CanProvideBeacons
) : CanProvideBeacons {

    override fun start(onScanStart: () -> Unit, onBeaconsFound: (List<Beacon>) -> Unit, onError: (NordenorError) -> Unit) {
        strategy.reset()
        decorated.start(onScanStart,
            onBeaconsFound = { beacons ->
                onBeaconsFound(
                    beacons.filter { it.isAlwaysInRange || strategy.isBeaconInRange(it) }
                )
            },
            onError = onError
        )
    }

    override fun stop() {
        decorated.stop()
    }
}
