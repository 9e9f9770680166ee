/*
 * Builds the beacon information from a name repository keyed by the advertised major and minor,
 * with no Bluetooth exchange; the peripheral argument goes unused.
 */
package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.CanRetrieveBeaconNames
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper

/**
 * Looks the name up by the advertised major and minor; these beacons are always triggerable.
 */
class MyMovEOInformationInDatabase(
    private val namesRepository: CanRetrieveBeaconNames
) : CanReadMyMovEOInformation {
    /**
     * Nothing is connected or written here; the name is whatever the repository returns for the
     * pair, and discreetListening is false for every beacon read this way.
     */
    override suspend fun readInformationOf(
        peripheral: PeripheralWrapper,
        advertisementData: AdvertisementData
    ) = MyMovEOInformation(
        name = namesRepository.nameFor(advertisementData.major, advertisementData.minor),
        canBeTriggered = true,
        discreetListening = false
    )
}
