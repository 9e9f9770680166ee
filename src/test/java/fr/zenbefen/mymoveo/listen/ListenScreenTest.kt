/*
 * Covers the listen screen opened by tapping a beacon in a manual search. It checks each button's
 * label and the bytes it writes to the beacon's UPLOAD, a jingle-only button shown only with
 * discreet listening on, and a more-information button that launches other apps or pages for some
 * beacons. Robolectric's shadow activity records started intents, which the tests read with
 * nextStartedActivity.
 */
package fr.zenbefen.mymoveo.listen

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import fr.zenbefen.mymoveo.MainActivity
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.host.SimulatedBeacon
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.tapBeacon
import fr.zenbefen.mymoveo.startSearch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListenScreenTest {
    private fun MainActivity.button(id: Int) = findViewById<Button>(id)

    /**
     * The last write to the named beacon's UPLOAD; the tests compare it as a whole array.
     */
    private fun lastUpload(name: String) = SimulatedBeacons.beaconNamed(name).writesTo(SimulatedBeacon.UPLOAD).last()

    @Test
    fun listenScreenReplaysAsksForMoreAndCancelsOnOk() {
        val activity = startSearch(R.id.manual_search_button)
        activity.tapBeacon("Town hall")

        assertEquals("Town hall", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // Discreet listening is not turned on in this test, and the jingle-only button stays
        // hidden.
        assertEquals(View.GONE, activity.button(R.id.trigger_jingle_only_button).visibility)
        activity.button(R.id.replay_button).apply { assertEquals("Replay", text) }.performClick()
        idle()
        // Replay, More information and OK each write a single byte, 0x02, 0x03 and then 0x04. OK
        // also returns to the beacons list.
        assertArrayEquals(byteArrayOf(0x02), lastUpload("AP00010001"))
        activity.button(R.id.more_information_button).apply { assertEquals("More information", text) }.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0x03), lastUpload("AP00010001"))

        activity.button(R.id.ok_button).apply { assertEquals("OK, stop the message", text) }.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0x04), lastUpload("AP00010001"))
        assertEquals(R.id.beaconsListFragment, activity.navController?.currentDestination?.id)
    }

    @Test
    fun jingleOnlyWithDiscreetListeningOnAndSupported() {
        // Set before the app starts, so the listen screen sees it when it opens.
        MainApplication.userPreferences.discreetListeningEnabled = true
        val activity = startSearch(R.id.manual_search_button)
        activity.tapBeacon("Town hall")

        activity.button(R.id.trigger_jingle_only_button).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        idle()

        // Matches the write made by tapping a beacon in ManualSearchTest except for the second
        // byte, 0 here instead of 4.
        assertArrayEquals(byteArrayOf(0x01, 0, 67, 'e'.code.toByte(), 'n'.code.toByte()), lastUpload("AP00010001"))
    }

    @Test
    fun moreInformationOfABivBeaconOpensTheEisAppOrElseItsStoreListing() {
        val activity = startSearch(R.id.manual_search_button)
        activity.tapBeacon("BIV-0001")

        activity.button(R.id.more_information_button).performClick()
        idle()
        // With no app for that package installed, the button opens a view intent on the package's
        // store listing.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=fr.zenbefen.ucineo", store.dataString)

        val eis = ComponentName("fr.zenbefen.ucineo", "fr.zenbefen.ucineo.Main")
        shadowOf(activity.packageManager).apply {
            // Once a launcher activity is registered for that package, the next tap opens the app
            // directly and passes the beacon's address as the MYMOVEO_MAC extra.
            addActivityIfNotPresent(eis)
            addIntentFilterForActivity(eis, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        activity.button(R.id.more_information_button).performClick()
        idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(eis, opened.component)
        assertEquals("00:00:00:00:00:09", opened.getStringExtra("MYMOVEO_MAC"))
    }

    @Test
    fun moreInformationOfABusStopOpensTheFeedbackPage() {
        val activity = startSearch(R.id.manual_search_button)
        activity.tapBeacon("Station bus stop")

        // For a bus stop, the same button is labelled Give feedback and opens a page by its URL.
        activity.button(R.id.more_information_button).apply { assertEquals("Give feedback", text) }.performClick()
        idle()

        assertEquals("http://feedback.example/", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(View.GONE, activity.button(R.id.trigger_jingle_only_button).visibility)
    }
}
