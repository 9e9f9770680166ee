/*
 * Checks BeaconsForScreenshotsProvider: started with the manual option and then asked to find
 * beacons, it must hand the found callback three beacons with fixed names and kinds, in order.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BeaconsForScreenshotsProviderTest {
    @Test
    fun onceStartedItReportsTheBeaconsOfTheScreenshotsString() {
        val context = RuntimeEnvironment.getApplication()
        val provider = BeaconsForScreenshotsProvider(context)
        var found = emptyList<Beacon>()
        // Only the found callback is kept. The list is read right after findBeacons returns, with
        // no idling, so the report has to happen inside that call.
        provider.start(TriggerOption.MANUAL, {}, { found = it }, {})

        provider.findBeacons()

        assertEquals(listOf("Town hall", "Main street crossing", "Library"), found.map { it.name.toString(context) })
        assertEquals(
            listOf(BeaconKind.POINT_OF_INTEREST, BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL, BeaconKind.POINT_OF_INTEREST),
            found.map { it.kind }
        )
    }
}
