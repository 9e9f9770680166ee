package fr.zenbefen.okeeneabeaconsfinder.openEIS

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper

/**
 * The EIS app knows a BIV beacon by its Bluetooth address, in lower case ("ab:cd:…"), which it
 * receives under MYMOVEO_MAC.
 */
interface CanIdentifyBIVBeacon {
    fun eisIdentifierFor(advertisementData: AdvertisementData, peripheral: PeripheralWrapper): String =
        peripheral.id.lowercase()
}
