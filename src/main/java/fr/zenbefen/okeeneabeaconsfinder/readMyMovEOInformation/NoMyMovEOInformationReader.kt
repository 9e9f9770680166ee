package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper

/**
 * Reads nothing: the beacon keeps its default name and stays triggerable.
 */
object NoMyMovEOInformationReader : CanReadMyMovEOInformation {
    override suspend fun readInformationOf(
        peripheral: PeripheralWrapper,
        advertisementData: AdvertisementData
    ) = MyMovEOInformation(name = null, canBeTriggered = true, discreetListening = false)
}
