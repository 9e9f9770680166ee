package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper

/**
 * Reads the name and the flags of a beacon; throws when they can't be read.
 */
interface CanReadMyMovEOInformation {
    suspend fun readInformationOf(peripheral: PeripheralWrapper, advertisementData: AdvertisementData): MyMovEOInformation
}
