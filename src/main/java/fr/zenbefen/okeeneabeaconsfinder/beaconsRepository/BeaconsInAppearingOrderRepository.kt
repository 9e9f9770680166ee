package fr.zenbefen.okeeneabeaconsfinder.beaconsRepository

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon

/**
 * Keeps the beacons in the order they first appeared; an update replaces a beacon in its place.
 */
class BeaconsInAppearingOrderRepository : CanStoreBeacons {
    private val storedBeacons = mutableListOf<Beacon>()

    override val beacons: List<Beacon>
        get() = storedBeacons.toList()

    override fun addOrUpdate(beacon: Beacon) {
        val index = storedBeacons.indexOf(beacon)
        if (index == -1) storedBeacons.add(beacon) else storedBeacons[index] = beacon
    }

    override fun clear() {
        storedBeacons.clear()
    }
}
