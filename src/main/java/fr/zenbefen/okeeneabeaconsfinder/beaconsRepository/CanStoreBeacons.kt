/*
 * A store of beacons that can add, update, list and clear them.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconsRepository

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon

interface CanStoreBeacons {
    val beacons: List<Beacon>

    fun addOrUpdate(beacon: Beacon)

    fun clear()
}
