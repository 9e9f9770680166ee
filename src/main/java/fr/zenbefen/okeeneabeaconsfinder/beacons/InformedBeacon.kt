package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation
import kotlinx.coroutines.launch

/**
 * Beacon with information read from the [peripheral]. In particular its
 * name and its [canBeTriggered] status can be read.
 *
 * @property defaultName default name of the beacon
 * @property advertisementData advertisement data of the beacon
 * @property peripheral peripheral of the beacon
 * @property communicator use to communicate with the peripheral
 * @property myMovEOInformationReader used to read the information of the beacon
 */
abstract class InformedBeacon(
    val defaultName: StringDesc,
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral,
    private val myMovEOInformationReader: CanReadMyMovEOInformation
) :
    CommunicatingBeacon(defaultName, advertisementData, peripheral, communicator) {
    /** Indicate if it is possible to make the beacon trigger a message */
    override var canBeTriggered: Boolean = false
        /**
         * Written by subclasses and by the read launched in canConnect.
         */
        protected set

    /** Indicate if the device supports listening discretely */
    override var supportsDiscreetListening: Boolean = false
        protected set

    override fun canConnect() {
        super.canConnect()

        // The read runs asynchronously in the peripheral's scope. canConnect returns before name
        // and flags are updated, and until then they keep their previous values (false at first).
        peripheral.scope.launch {
            try {
                val myMovEOInformation =
                    myMovEOInformationReader.readInformationOf(peripheral, advertisementData)
                name = myMovEOInformation.nameOrDefault(defaultName)
                canBeTriggered = myMovEOInformation.canBeTriggered
                supportsDiscreetListening = myMovEOInformation.discreetListening
            } catch (exception: Exception) {
                // On any read failure the beacon falls back to its default name and stays
                // triggerable. supportsDiscreetListening keeps its previous value.
                name = defaultName
                canBeTriggered = true
            }
        }
    }
}
