/*
 * Runs the manual search through MainActivity with simulated beacons. The manual search button
 * asks for permissions, and the test answers that request itself by calling
 * onRequestPermissionsResult. From there it checks the listed titles in order, the bytes written
 * when a row is tapped, a beacon that never answers, and the error and retry path when permission
 * is refused.
 */
package fr.zenbefen.mymoveo.beaconsList

import android.content.pm.PackageManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import fr.zenbefen.mymoveo.MainActivity
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.grantSearchPermissions
import fr.zenbefen.mymoveo.host.SimulatedBeacon
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.row
import fr.zenbefen.mymoveo.startApp
import fr.zenbefen.mymoveo.tapBeacon
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ManualSearchTest {
    /**
     * Reads the title of each of the adapter's items, in position order.
     */
    private fun MainActivity.beaconNames(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    /**
     * Answers the last recorded permission request with the same result for every permission in
     * it, using the recorded request code. It then idles so the activity handles the answer.
     */
    private fun MainActivity.answerPermissionRequest(granted: Boolean) {
        val request = shadowOf(this).lastRequestedPermission
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    /** Starts the app with the beacons around, then a manual search, which asks for the permissions. */
    private fun startManualSearch() = startApp().apply {
        SimulatedBeacons.install()
        findViewById<Button>(R.id.manual_search_button).performClick()
        idle()
    }

    @Test
    fun manualSearchListsTheBeaconsAroundAndTriggersTheTappedOne() {
        val activity = startManualSearch()
        grantSearchPermissions()
        activity.answerPermissionRequest(granted = true)
        idle(2000)

        // The displayed order is pinned exactly, so it is not a sort by name.
        assertEquals(
            listOf("Town hall", "Library", "Station bus stop", "Town hall stop", "Ticket office", "Médiathèque",
                "Main street crossing", "BIV-0001", "Remote", "ARP beacon"),
            activity.beaconNames()
        )
        activity.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        idle()

        // The whole last write of AP00010001 is compared byte by byte; its last two bytes are the
        // character codes of "en".
        assertArrayEquals(byteArrayOf(0x01, 4, 67, 'e'.code.toByte(), 'n'.code.toByte()),
            SimulatedBeacons.beaconNamed("AP00010001").writesTo(SimulatedBeacon.UPLOAD).last())
        assertEquals(R.id.listenScreenFragment, activity.navController?.currentDestination?.id)
        assertEquals("Town hall", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun beaconThatDoesNotAnswerIsListedUnderItsDefaultNameOnceTheTriesAreOver() {
        val activity = startManualSearch()
        // Its information is set to null before the permission answer, so this beacon never
        // answers.
        val silent = SimulatedBeacons.beaconNamed("NH00010003").apply { information = null }
        grantSearchPermissions()
        activity.answerPermissionRequest(granted = true)
        idle(30000)

        // More than one write starting with 0x05 means the same request was written again after
        // going unanswered.
        assertTrue(silent.writesTo(SimulatedBeacon.UPLOAD).count { it[0] == 0x05.toByte() } > 1)
        // The beacon is still listed, under the name Sound beacon, and can be tapped.
        activity.tapBeacon("Sound beacon")
        assertEquals(0x01.toByte(), silent.writesTo(SimulatedBeacon.UPLOAD).last()[0])
    }

    @Test
    fun refusedPermissionShowsTheErrorAndRetryStartsAgain() {
        val activity = startManualSearch()
        // Permission is refused without granting anything first.
        activity.answerPermissionRequest(granted = false)

        assertEquals("The search is stopped.", activity.findViewById<TextView>(R.id.error_text).text)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Open settings", alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text)
        val retry = activity.findViewById<Button>(R.id.retry_button)
        assertEquals("Retry", retry.text)

        // Retry succeeds only once the permissions are granted, and it starts the search again in
        // the same activity.
        grantSearchPermissions()
        retry.performClick()
        idle(2000)
        assertTrue(activity.beaconNames().contains("Town hall"))
    }
}
