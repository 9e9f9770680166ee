/*
 * Decides per beacon whether it is in range; any state it keeps is cleared by reset.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon

interface InRangeBeaconsStrategy {
    fun isBeaconInRange(beacon: Beacon): Boolean
    fun reset()
}
