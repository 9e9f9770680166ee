/*
 * Checks how the simulated beacon named Remote is configured after it is tapped in a manual
 * search. The commands written to its REMOTE_UPLOAD are read back as text, and the screen must
 * show the outcome, hide or show the retry button, and go back to the beacons list.
 */
package fr.zenbefen.mymoveo.configureBLERemote

import android.view.View
import android.widget.Button
import android.widget.TextView
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.host.SimulatedBeacon
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.startSearch
import fr.zenbefen.mymoveo.tapBeacon
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BLERemoteConfigurationTest {
    /**
     * Each write is decoded from index 4 to its end, dropping a 4-byte prefix, so every write is
     * expected to be at least 4 bytes long.
     */
    private fun remoteCommands() = SimulatedBeacons.beaconNamed("Remote").writesTo(SimulatedBeacon.REMOTE_UPLOAD)
        .map { it.copyOfRange(4, it.size).decodeToString() }

    @Test
    fun tappingTheRemoteSendsItTheLanguageMessageAndVolume() {
        val activity = startSearch(R.id.manual_search_button)
        activity.tapBeacon("Remote")

        assertEquals(R.id.bleRemoteConfigurationScreenFragment, activity.navController?.currentDestination?.id)
        // Exactly three commands, one write each, in this order.
        assertEquals(listOf("LANGEN", "MESS4", "VOL+0"), remoteCommands())
        assertEquals("The remote is configured.", activity.findViewById<TextView>(R.id.information).text)
        assertEquals(View.GONE, activity.findViewById<Button>(R.id.retry_button).visibility)

        activity.findViewById<Button>(R.id.go_back_button).performClick()
        idle()
        assertEquals(R.id.beaconsListFragment, activity.navController?.currentDestination?.id)
    }

    @Test
    fun anErrorAnswerStopsTheConfigurationAndRetryConfiguresAgain() {
        val activity = startSearch(R.id.manual_search_button)
        SimulatedBeacons.beaconNamed("Remote").failsConfiguration = true
        activity.tapBeacon("Remote")

        // With failsConfiguration on, only the first command is written, so an error answer stops
        // the sequence at its first step.
        assertEquals(listOf("LANGEN"), remoteCommands())
        assertEquals("The remote could not be configured.", activity.findViewById<TextView>(R.id.information).text)
        val retry = activity.findViewById<Button>(R.id.retry_button)
        assertEquals(View.VISIBLE, retry.visibility)

        SimulatedBeacons.beaconNamed("Remote").failsConfiguration = false
        retry.performClick()
        idle()
        // Writes pile up across tries: the failed try's LANGEN stays, followed by a full sequence
        // from the start.
        assertEquals(listOf("LANGEN", "LANGEN", "MESS4", "VOL+0"), remoteCommands())
        assertEquals("The remote is configured.", activity.findViewById<TextView>(R.id.information).text)
    }
}
