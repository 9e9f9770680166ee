/*
 * Applies hysteresis per beacon: a beacon enters range below the appearing distance and leaves
 * only at or past the disappearing distance. The last decision for each beacon id is stored and
 * overwritten on every call, and reset forgets all of them.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon

class HysteresisBeaconsInRangeStrategy(private val threshold: Threshold = Threshold.default) : InRangeBeaconsStrategy {
    private val lastInRanges = mutableMapOf<String, Boolean>()

    override fun isBeaconInRange(beacon: Beacon): Boolean =
        if (positionIsKnown(beacon) && beaconIsInRange(beacon)) {
            updateBeaconInRange(beacon, true)
        } else updateBeaconInRange(beacon, false)

    override fun reset() {
        lastInRanges.clear()
    }

    /**
     * An rssi of zero or above counts as an unknown position, which forces the beacon out of range
     * and overwrites its stored state.
     */
    private fun positionIsKnown(beacon: Beacon): Boolean =
        beacon.rssi < 0

    private fun beaconIsInRange(beacon: Beacon) =
        beaconIsStillInRange(beacon) ||
            beaconIsInRangeNow(beacon)

    /**
     * With the default 20/30 thresholds, a beacon already in range at distance 25 stays in range,
     * while one not yet in range at distance 25 stays out.
     */
    private fun beaconIsStillInRange(beacon: Beacon): Boolean =
        wasBeaconInRange(beacon) &&
                beacon.androidDistance < threshold.disappearing

    private fun wasBeaconInRange(beacon: Beacon) =
        lastInRanges[beacon.id] ?: false

    private fun beaconIsInRangeNow(beacon: Beacon) =
        beacon.androidDistance < threshold.appearing

    private fun updateBeaconInRange(beacon: Beacon, inRangeNow: Boolean): Boolean {
        lastInRanges[beacon.id] = inRangeNow
        return inRangeNow
    }

    data class Threshold(val appearing: Double, val disappearing: Double) {
        companion object {
            private val defaultThreshold = Threshold(20.0, 30.0)

            val default
                get() = defaultThreshold
        }
    }
}
