package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.mymoveo.utils.Alarm
import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import kotlinx.datetime.Clock

/**
 * Drops the beacons whose RSSI was not updated within the interval, by the system clock.
 */
fun CanProvideBeacons.removingBeaconsNotUpdatedAfter(interval: TimeInterval) =
    RemovingOutdatedBeaconsProvider(this, interval, Alarm()) { Clock.System.now() }
