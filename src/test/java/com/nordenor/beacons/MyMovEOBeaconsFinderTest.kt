/*
 * Robolectric tests of MyMovEOBeaconsFinder.create. Each test builds a provider with one stub
 * opener and in-memory preferences, then starts it. The loopers are then idled so that scan
 * results land in found and errors in error. The first test installs the simulated beacons and
 * checks their names and kinds in order. The second checks how a disabled adapter and a refused
 * scan permission are reported.
 */
package com.nordenor.beacons

import android.bluetooth.BluetoothManager
import dev.icerock.moko.permissions.DeniedException
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.PermissionsControllerImpl
import fr.zenbefen.mymoveo.grantSearchPermissions
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.okeeneabeaconsfinder.analytics.NoAnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.openUrl.CanOpenUrl
import fr.zenbefen.okeeneabeaconsfinder.settings.InMemoryUserPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyMovEOBeaconsFinderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One object implements both CanOpenEIS and CanOpenUrl, which is why create receives it twice;
     * both calls do nothing because no test here opens anything.
     */
    private val opener = object : CanOpenEIS, CanOpenUrl {
        override fun openEISForBeaconWithIdentifier(identifier: String) = Unit
        override fun openUrl(url: String) = Unit
    }
    /**
     * The start callbacks overwrite these fields, so found holds the latest list rather than an
     * accumulation, and error holds the last error reported.
     */
    private var found = emptyList<Beacon>()
    private var error: NordenorError? = null

    /**
     * start's first callback is ignored. The default controller is built on the Robolectric
     * application, so the permissions granted through the shadow apply to it.
     */
    private fun provider(permissions: PermissionsController = PermissionsControllerImpl(context)): CanProvideBeacons =
        MyMovEOBeaconsFinder.create(permissions, opener, opener, NoAnalyticsTracker, InMemoryUserPreferences(), "MyMovEO_Beacons.sqlite", context)
            .apply { start({}, { found = it }, { error = it }) }

    @Test
    fun createdProviderFindsTheBeaconsAroundEachAsItsKind() {
        grantSearchPermissions()
        SimulatedBeacons.install()
        val provider = provider()
        // Two seconds of idling give the scan and the name reads time to finish before the lists
        // are compared.
        idle(2000)

        // The expected order follows the simulated beacons; "Main street crossing" appears twice,
        // so two beacons with one name remain separate entries.
        assertEquals(
            listOf("Town hall", "Library", "Station bus stop", "Town hall stop", "Ticket office", "Médiathèque",
                "Main street crossing", "Main street crossing", "BIV-0001", "Remote", "ARP beacon"),
            found.map { it.name.toString(context) }
        )
        assertEquals(
            listOf(BeaconKind.POINT_OF_INTEREST, BeaconKind.POINT_OF_INTEREST, BeaconKind.BUS_STOP_REQUEST, BeaconKind.BUS_STOP_REQUEST,
                BeaconKind.POINT_OF_INTEREST, BeaconKind.POINT_OF_INTEREST, BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL,
                BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL, BeaconKind.POINT_OF_INTEREST, BeaconKind.BLE_REMOTE, BeaconKind.POINT_OF_INTEREST),
            found.map { it.kind }
        )
        // Stopping the scan keeps the provider from writing into found after the test ends.
        provider.stop()
    }

    @Test
    fun bluetoothOffOrRefusedIsReportedAsItsError() {
        grantSearchPermissions()
        // With the adapter disabled before the provider is built, the provider reports the
        // "Bluetooth is off." error instead of scanning.
        context.getSystemService(BluetoothManager::class.java).adapter.disable()
        provider()
        idle()
        assertEquals("Bluetooth is off.", error?.localizedReason?.toString(context))

        // This controller refuses only BLUETOOTH_SCAN and lets every other permission through, so
        // the reported error comes from that refusal alone.
        provider(object : PermissionsController {
            override suspend fun providePermission(permission: Permission) {
                if (permission == Permission.BLUETOOTH_SCAN) throw DeniedException(permission)
            }
        })
        idle()
        assertEquals(NordenorError.bluetoothUnauthorized, error)
    }
}
