package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper

/**
 * Takes the name the peripheral gives itself, with nothing to ask over Bluetooth.
 */
object MyMovEOInformationFromPeripheral : CanReadMyMovEOInformation {
    override suspend fun readInformationOf(
        peripheral: PeripheralWrapper,
        advertisementData: AdvertisementData
    ) = MyMovEOInformation(name = peripheral.name, canBeTriggered = true, discreetListening = false)
}
