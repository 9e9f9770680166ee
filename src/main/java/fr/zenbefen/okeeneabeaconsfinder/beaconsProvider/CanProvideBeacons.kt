package fr.zenbefen.okeeneabeaconsfinder.beaconsProvider

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

/**
 * This class is responsible to scan beacons and store it.
 */
interface CanProvideBeacons {
    /**
     * Start the beacon scan.
     * @param onScanStart Called when the scan has been successfully started.
     * @param onBeaconsFound Will be called each time a beacon is found by the scan. [storedBeacons] contains all the beacon found by the scan.
     * @param onError Will be called each time an error occurs.
     */
    fun start(
        onScanStart: () -> Unit,
        onBeaconsFound: (storedBeacons: List<Beacon>) -> Unit,
        onError: (error: NordenorError) -> Unit,
    )

    /**
     * Stop the beacon scan.
     * Does nothing if the scan have not been started.
     */
    fun stop()
}
