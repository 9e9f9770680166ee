/*
 * Keeps a beacon reported in range for a set interval after the wrapped strategy stops confirming
 * it. Each confirmation stores the current time for that beacon, and reset clears both this map
 * and the wrapped strategy's state.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import java.util.Date
import java.util.concurrent.TimeUnit

class DelayedInRangeBeaconsStrategy(
    private val intervalBetweenChecks: TimeInterval,
    private val getNow: () -> Date,
    private val decorated: InRangeBeaconsStrategy
) : InRangeBeaconsStrategy {
    private val inRangeDates = mutableMapOf<Beacon, Date>()

    override fun isBeaconInRange(beacon: Beacon): Boolean =
        if (decorated.isBeaconInRange(beacon)) isInRangeNow(beacon)
        else {
            // A beacon that was never confirmed has no stored date, so its delay counts as expired
            // and it is out of range. With a 10 s interval, a beacon confirmed 4 s ago stays in
            // range.
            !delayExpired(beacon)
        }

    override fun reset() {
        decorated.reset(); inRangeDates.clear()
    }

    // A beacon stays in range until the delay since it was last seen in range has elapsed
    private fun delayExpired(beacon: Beacon) =
        lastCheckDateFor(beacon)?.let { intervalSince(it) >= intervalBetweenChecks } ?: true


    private fun intervalSince(date: Date) =
        TimeInterval(getNow().time - date.time, TimeUnit.MILLISECONDS)

    private fun lastCheckDateFor(beacon: Beacon) = inRangeDates[beacon]

    private fun isInRangeNow(beacon: Beacon): Boolean {
        inRangeDates[beacon] = getNow()
        return true
    }
}
