/*
 * Drives the audio menu end to end with simulated beacons and the menu preference on.
 * Headset-button presses are timed against what the text-to-speech shadow is saying at that
 * moment, so each press lands on the spoken entry it means to pick. The test then checks the
 * spoken confirmations, the move to the beacons list, and the first byte written to the chosen
 * beacon's SimulatedBeacon.UPLOAD.
 */
package fr.zenbefen.mymoveo.audioMenu

import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.grantSearchPermissions
import fr.zenbefen.mymoveo.host.HostMediaSessions
import fr.zenbefen.mymoveo.host.ShadowHostTextToSpeech
import fr.zenbefen.mymoveo.host.SimulatedBeacon
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.openTab
import fr.zenbefen.mymoveo.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class AudioMenuTest {
    /**
     * A getter rather than a stored value, so the shadow is taken from whatever text-to-speech
     * instance MainApplication holds at each read.
     */
    private val speech get() = Shadow.extract<ShadowHostTextToSpeech>(MainApplication.textToSpeech)

    /**
     * Polls up to 200 times with 100 ms of idling each, about 20 s of simulated time, and presses
     * the headset button as soon as the current utterance starts with text. Matching on a prefix
     * lets an entry carry more words after the expected text. If the entry never comes up, the
     * error lists everything said so far.
     */
    private fun tapWhenSaying(text: String) {
        repeat(200) {
            if (speech.saying?.startsWith(text) == true) return HostMediaSessions.pressHeadsetButton().also { idle(100) }
            idle(100)
        }
        throw AssertionError("\"$text\" was not said: ${speech.said}")
    }

    @Test
    fun headsetTapsStartASearchListTheBeaconsAndTriggerTheChosenOne() {
        MainApplication.userPreferences.activateAudioMenu = true
        SimulatedBeacons.install()
        grantSearchPermissions()
        val activity = startApp()
        activity.openTab(R.id.myPreferencesFragment)
        idle(2000)
        assertEquals("The audio menu is activated.", speech.said.first())

        // This press comes before any entry is awaited; the timed press inside tapWhenSaying then
        // picks the search entry.
        HostMediaSessions.pressHeadsetButton()
        tapWhenSaying("Start a manual search")
        idle(3000)
        assertEquals(R.id.beaconsListFragment, activity.navController?.currentDestination?.id)
        assertTrue(speech.said.contains("Searching for beacons…"))

        HostMediaSessions.pressHeadsetButton()
        tapWhenSaying("Beacon 1: Sound beacon \"Town hall\"")
        idle(1000)

        assertTrue(speech.said.toString(), speech.said.contains("9 beacons nearby."))
        // The last UPLOAD write must start with 0x01, the same first byte that AutomaticSearchTest
        // counts as a trigger.
        assertEquals(0x01.toByte(), SimulatedBeacons.beaconNamed("AP00010001").writesTo(SimulatedBeacon.UPLOAD).last()[0])
    }
}
