/*
 * Assembles the beacon-finding stack from platform services and exposes it as a CanProvideBeacons.
 * Peripherals from the injected Bluetooth scanner go to BluetoothBeaconsScanner, which is
 * configured with BeaconHardware.all and hands them to AdvertisedBeaconsFactory. The factory reads
 * beacon names from an SQLite asset in the current language and carries helpers for peripheral
 * communication, EIS and URL opening, analytics and BLE-remote parameters. Found beacons go to
 * BeaconsInAppearingOrderRepository, and the whole provider is wrapped in a permission check. The
 * graph is built once per instance, and start and stop only forward to it.
 */
package fr.zenbefen.okeeneabeaconsfinder

import dev.icerock.moko.permissions.PermissionsController

import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.CanRetrieveBeaconNames
import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.SQLiteBeaconNamesRepository
import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.DriverFactory
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsFactory.AdvertisedBeaconsFactory
import fr.zenbefen.okeeneabeaconsfinder.beaconsFactory.CanCreateBeaconsFromBluetoothPeripherals
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.NordenorBeaconsProvider
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.PermissionsCheckerBeaconsProvider
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.checkingPermissionsUsing
import fr.zenbefen.okeeneabeaconsfinder.beaconsRepository.BeaconsInAppearingOrderRepository
import fr.zenbefen.okeeneabeaconsfinder.beaconsRepository.CanStoreBeacons
import fr.zenbefen.okeeneabeaconsfinder.beaconsScanner.BluetoothBeaconsScanner
import fr.zenbefen.okeeneabeaconsfinder.beaconsScanner.CanScanForBeacon
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.CanScanForBluetoothPeripherals
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.communication.PeripheralCommunicator
import fr.zenbefen.okeeneabeaconsfinder.configureBLERemote.BLERemoteParametersRequest
import fr.zenbefen.okeeneabeaconsfinder.configureBLERemote.CanSendParametersToBLERemote
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.hardware.BeaconHardware
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.openUrl.CanOpenUrl
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanProvideLanguageCode
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The constructor parameters are used only to build provider and are not kept as properties. The
 * same languageProvider goes both to the information readers and to the name repository, so both
 * read one language source. userPreferences reaches only BLERemoteParametersRequest. By default,
 * scopeFactory creates a new Main-dispatcher scope on each call, and it is handed only to the
 * permission wrapper; callers may pass another factory.
 */
class InternalMyMovEOBeaconsFinder(
    permissionsController: PermissionsController,
    languageProvider: CanProvideLanguageCode,
    eisOpener: CanOpenEIS,
    urlOpener: CanOpenUrl,
    analyticsTracker: AnalyticsTracker,
    userPreferences: UserPreferences,
    driverFactory: DriverFactory,
    beaconNamesDbAssetPath: String,
    bluetoothScanner: CanScanForBluetoothPeripherals,
    scopeFactory: () -> CoroutineScope = { CoroutineScope(Dispatchers.Main) }
) : CanProvideBeacons {

    // start and stop reach the scanner only through the wrapper returned by
    // checkingPermissionsUsing, never through the bare NordenorBeaconsProvider.
    private val provider: PermissionsCheckerBeaconsProvider = NordenorBeaconsProvider(
        repository = BeaconsInAppearingOrderRepository(),
        scanner = BluetoothBeaconsScanner(
            beaconsHardware = BeaconHardware.all,
            bluetoothScanner = bluetoothScanner,
            beaconsFactory = AdvertisedBeaconsFactory(
                myMovEOInformationReaders = AdvertisedBeaconsFactory.DefaultMyMovEOInformationReaders(
                    languageProvider = languageProvider,
                    namesRepository = SQLiteBeaconNamesRepository(
                        languageCodeProvider = languageProvider,
                        dbAssetPath = beaconNamesDbAssetPath,
                        databaseDriverFactory = driverFactory
                    )
                ),
                communicator = PeripheralCommunicator(),
                eisOpener = eisOpener,
                urlOpener = urlOpener,
                analyticsTracker = analyticsTracker,
                bleRemoteConfigurationSender = BLERemoteParametersRequest(userPreferences)
            )
        )
    ).checkingPermissionsUsing(
        permissionsController = permissionsController,
        scopeFactory = scopeFactory
    )

    // The three callbacks are forwarded unchanged, so this class imposes no call order or thread
    // on them. That is left to the permission wrapper and the scanner behind it.
    override fun start(
        onScanStart: () -> Unit,
        onBeaconsFound: (List<Beacon>) -> Unit,
        onError: (NordenorError) -> Unit
    ) {
        provider.start(onScanStart, onBeaconsFound, onError)
    }

    // Delegates to the same wrapper that start used. This class keeps no scan state of its own, so
    // the effect of repeated or unmatched calls depends entirely on provider.
    override fun stop() {
        provider.stop()
    }

    companion object
}
