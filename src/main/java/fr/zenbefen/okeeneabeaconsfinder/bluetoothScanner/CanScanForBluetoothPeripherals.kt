package fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner

import fr.zenbefen.okeeneabeaconsfinder.hardware.BeaconHardware
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

/**
 * Scans for the peripherals of the given hardware: each advertisement reaches onPeripheralFound,
 * with the same wrapper for the same peripheral, until the returned Cancellable is cancelled.
 */
interface CanScanForBluetoothPeripherals {
    fun scan(
        beaconsHardware: List<BeaconHardware>,
        onPeripheralFound: (PeripheralWrapper, AdvertisementData) -> Unit,
        onError: (Exception) -> Unit
    ): Cancellable
}
