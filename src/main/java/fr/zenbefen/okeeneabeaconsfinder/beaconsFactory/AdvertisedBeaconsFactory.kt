/*
 * Decides which Beacon subclass to build for a scanned peripheral, first from the hardware type
 * read from the advertisement and, when none of the listed types match, from the first two letters
 * of the advertised name. The constructor takes the two MyMovEO information readers once from a
 * MyMovEOInformationReaders holder. It shares them with every beacon it creates, along with the
 * communicator, the openers, the tracker and the remote-configuration sender.
 * DefaultMyMovEOInformationReaders builds a Bluetooth reader wrapped by retrying and a database
 * reader, while NoMyMovEOInformationReaders puts NoMyMovEOInformationReader in both slots.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconsFactory

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.CanRetrieveBeaconNames
import fr.zenbefen.okeeneabeaconsfinder.beacons.AudioPedestrianSignalBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BIVBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BLERemoteBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BorneBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.OldPointOfInterestBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.PhitechBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.PointOfInterestBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.StopBusBeacon
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.configureBLERemote.CanSendParametersToBLERemote
import fr.zenbefen.okeeneabeaconsfinder.hardware.BeaconHardware
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.openUrl.CanOpenUrl
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanProvideLanguageCode
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.MyMovEOInformationFromPeripheral
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.MyMovEOInformationInBluetooth
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.MyMovEOInformationInDatabase
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.NoMyMovEOInformationReader
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.retrying

class AdvertisedBeaconsFactory(
    myMovEOInformationReaders: MyMovEOInformationReaders,
    private val communicator: CanCommunicateWithPeripheral,
    private val eisOpener: CanOpenEIS,
    private val urlOpener: CanOpenUrl,
    private val analyticsTracker: AnalyticsTracker,
    private val bleRemoteConfigurationSender: CanSendParametersToBLERemote
) : CanCreateBeaconsFromBluetoothPeripherals {

    /**
     * Groups the two readers so a caller can swap both at once, for example passing
     * NoMyMovEOInformationReaders in place of the defaults.
     */
    interface MyMovEOInformationReaders {
        val bluetoothReader: CanReadMyMovEOInformation
        val inDatabaseReader: CanReadMyMovEOInformation
    }

    class DefaultMyMovEOInformationReaders(
        languageProvider: CanProvideLanguageCode,
        namesRepository: CanRetrieveBeaconNames
    ) : MyMovEOInformationReaders {
        /**
         * Built once per holder and wrapped with retrying(3); every beacon given the Bluetooth
         * reader by this factory shares this same instance.
         */
        override val bluetoothReader: CanReadMyMovEOInformation = MyMovEOInformationInBluetooth(languageProvider)
            .retrying(3)

        override val inDatabaseReader: CanReadMyMovEOInformation = MyMovEOInformationInDatabase(namesRepository)
    }

    object NoMyMovEOInformationReaders : MyMovEOInformationReaders {
        override val bluetoothReader: CanReadMyMovEOInformation = NoMyMovEOInformationReader

        override val inDatabaseReader: CanReadMyMovEOInformation = NoMyMovEOInformationReader
    }

    /**
     * Read from the holder once at construction, so the factory keeps these two instances for its
     * whole life.
     */
    private val myMovEOInformationInBluetooth: CanReadMyMovEOInformation =
        myMovEOInformationReaders.bluetoothReader

    private val myMovEOInformationInDatabase: CanReadMyMovEOInformation =
        myMovEOInformationReaders.inDatabaseReader

    /**
     * Hardware checks run before any name check, so an advertisement whose hardware is eoj, fs22
     * or square always builds an AudioPedestrianSignalBeacon whatever its name. Among name
     * prefixes, "SB" and "EC" both build a StopBusBeacon and differ only in reader: Bluetooth for
     * "SB", database for "EC".
     */
    override fun create(
        peripheral: PeripheralWrapper,
        advertisement: AdvertisementData
    ): Beacon {
        val hardware = advertisement.beaconHardware()

        return when {
            hardware in listOf(
                BeaconHardware.eoj,
                BeaconHardware.fs22,
                BeaconHardware.square
            ) -> {
                AudioPedestrianSignalBeacon(
                    advertisement,
                    peripheral,
                    communicator,
                    myMovEOInformationInBluetooth
                )
            }
            // This branch ignores both injected readers and passes
            // MyMovEOInformationFromPeripheral instead.
            hardware == BeaconHardware.bivUCINEO -> {
                BIVBeacon(
                    advertisement,
                    peripheral,
                    communicator,
                    eisOpener,
                    MyMovEOInformationFromPeripheral
                )
            }
            // The BLE remote and Phitech branches give their beacons no MyMovEO reader at all.
            hardware == BeaconHardware.bleRemote -> {
                BLERemoteBeacon(
                    advertisement,
                    peripheral,
                    communicator,
                    bleRemoteConfigurationSender
                )
            }
            hardware == BeaconHardware.phitech -> {
                PhitechBeacon(
                    advertisement,
                    peripheral,
                    communicator
                )
            }
            // Other beacons are told apart by the first two letters of their advertised name
            else -> when (advertisement.name.take(2)) {
                "AP" -> pointOfInterestBeacon(
                    MR.strings.AudioPlayerBeacon_defaultName.desc(),
                    advertisement,
                    peripheral
                )
                "NH" -> pointOfInterestBeacon(
                    MR.strings.SoundBeacon_defaultName.desc(),
                    advertisement,
                    peripheral
                )
                "SB" -> StopBusBeacon(
                    advertisement,
                    peripheral,
                    communicator,
                    analyticsTracker,
                    urlOpener,
                    myMovEOInformationInBluetooth
                )
                "EC" -> StopBusBeacon(
                    advertisement,
                    peripheral,
                    communicator,
                    analyticsTracker,
                    urlOpener,
                    myMovEOInformationInDatabase
                )
                "BO" -> BorneBeacon(
                    advertisement,
                    peripheral,
                    communicator,
                    myMovEOInformationInBluetooth
                )
                else -> {
                    // Every prefix other than AP, NH, SB, EC and BO lands here, including names
                    // shorter than two characters, because take(2) then returns the whole name
                    // (for example "A"). The named argument leaves the parameter between
                    // communicator and the reader at its default, where StopBusBeacon passes its
                    // own default name.
                    OldPointOfInterestBeacon(
                        advertisement,
                        peripheral,
                        communicator,
                        myMovEOInformationReader = myMovEOInformationInDatabase
                    )
                }
            }
        }
    }

    /**
     * Keeps the "AP" and "NH" branches to one call each; both always get the Bluetooth reader and
     * differ only in their default name.
     */
    private fun pointOfInterestBeacon(
        defaultName: StringDesc,
        advertisement: AdvertisementData,
        peripheral: PeripheralWrapper
    ) = PointOfInterestBeacon(
        defaultName,
        advertisement,
        peripheral,
        communicator,
        myMovEOInformationInBluetooth
    )
}
