package fr.zenbefen.okeeneabeaconsfinder.beaconsScanner

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

/**
 * Each advertisement of a beacon reaches onBeaconFound, until the returned Cancellable is
 * cancelled.
 */
interface CanScanForBeacon {
    fun start(onBeaconFound: (Beacon) -> Unit, onError: (NordenorError) -> Unit): Cancellable
}
