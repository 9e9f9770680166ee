/*
 * Starts an automatic search from its button and lets it run for 5 s of idling. Instead of the
 * beacons list, the screen must show only the activation message. Each beacon of the chosen kinds
 * must get exactly one UPLOAD write with the expected first byte, and the other beacons none.
 */
package fr.zenbefen.mymoveo.beaconsList

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.host.SimulatedBeacon
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.startSearch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutomaticSearchTest {
    /**
     * Counts the writes to the named beacon's UPLOAD whose first byte equals request. A trigger
     * sent twice therefore gives 2, where a check on the last write alone would pass.
     */
    private fun triggersOf(name: String, request: Int) =
        SimulatedBeacons.beaconNamed(name).writesTo(SimulatedBeacon.UPLOAD).count { it[0] == request.toByte() }

    @Test
    fun beaconsOfTheChosenKindsAreTriggeredOnTheirOwnOnce() {
        val activity = startSearch(R.id.automatic_search_button)
        idle(5000)

        val information = activity.findViewById<TextView>(R.id.information)
        assertEquals(View.VISIBLE, information.visibility)
        assertEquals(activity.getString(R.string.BeaconsListScreen_automaticTriggering_activated), information.text)
        assertEquals(View.GONE, activity.findViewById<RecyclerView>(R.id.recycler_view).visibility)
        assertEquals(1, triggersOf("AP00010001", 0x01))
        assertEquals(1, triggersOf("NH00010003", 0x01))
        // FE00000001 is counted against 0x11 and SB00050006 against 0x01, and neither may have any
        // such write.
        assertEquals(0, triggersOf("FE00000001", 0x11))
        assertEquals(0, triggersOf("SB00050006", 0x01))
    }
}
