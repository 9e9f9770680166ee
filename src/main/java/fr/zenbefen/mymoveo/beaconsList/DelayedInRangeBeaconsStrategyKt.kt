/*
 * Wraps this strategy so that beacons it drops stay in range for the given interval; the clock
 * defaults to the system time.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.mymoveo.utils.TimeInterval
import java.util.Date

fun InRangeBeaconsStrategy.delayingDisappearance(
    by: TimeInterval,
    getNow: () -> Date = { Date() }) =
        DelayedInRangeBeaconsStrategy(by, getNow,
        this
    )
