package com.nordenor.beacons

import android.Manifest
import android.os.Looper
import dev.icerock.moko.permissions.PermissionsControllerImpl
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.okeeneabeaconsfinder.analytics.NoAnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.openUrl.CanOpenUrl
import fr.zenbefen.okeeneabeaconsfinder.settings.InMemoryUserPreferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyMovEOBeaconsFinderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun createdProviderFindsTheBeaconsAround() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        SimulatedBeacons.install()
        val opener = object : CanOpenEIS, CanOpenUrl {
            override fun openEISForBeaconWithIdentifier(identifier: String) = Unit
            override fun openUrl(url: String) = Unit
        }
        val provider = MyMovEOBeaconsFinder.create(PermissionsControllerImpl(context), opener, opener, NoAnalyticsTracker,
            InMemoryUserPreferences(), "MyMovEO_Beacons.sqlite", context)
        var found = emptyList<Beacon>()
        provider.start({}, { found = it }, { throw AssertionError(it.toString()) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(SimulatedBeacons.beacons.size, found.size)
        println(found.map { it.name.toString(context) to it.kind })
        provider.stop()
    }
}
