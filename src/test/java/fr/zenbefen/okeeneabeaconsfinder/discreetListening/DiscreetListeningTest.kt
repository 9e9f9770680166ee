/*
 * Checks discreet listening. With the preference on, tapping a beacon in the manual search sends
 * the discreet trigger to the simulated beacon, plays the streamed audio through a MediaPlayer and
 * then disconnects. The second test checks that MediaPlayerAudioPlayer stops waiting once a short
 * clip has ended.
 */
package fr.zenbefen.okeeneabeaconsfinder.discreetListening

import android.media.MediaPlayer
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.host.SimulatedBeacon
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.startSearch
import fr.zenbefen.mymoveo.tapBeacon
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class DiscreetListeningTest {
    @Test
    fun aManualTriggerStreamsTheBeaconsAudioToThePhone() {
        MainApplication.userPreferences.discreetListeningEnabled = true
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects the shadow of every MediaPlayer that gets created, so the test can see whether
        // any of them starts.
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow: ShadowMediaPlayer -> players += shadow }
        val activity = startSearch(R.id.manual_search_button)
        activity.tapBeacon("Town hall")

        // Polls up to 40 times with 100 ms of idle each, about 4 seconds. It stops at the first
        // player found STARTED. idle(2000) then lets the stream end.
        val played = (0 until 40).any { idle(100); players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        idle(2000)

        assertTrue(played)
        val beacon = SimulatedBeacons.beaconNamed("AP00010001")
        // The last upload has the discreet form: the trigger bytes with "en" as the language, then
        // 0 and 2.
        assertArrayEquals(byteArrayOf(0x01, 4, 67, 'e'.code.toByte(), 'n'.code.toByte(), 0, 2), beacon.writesTo(SimulatedBeacon.UPLOAD).last())
        assertEquals(SimulatedBeacon.DISCONNECTION, beacon.writes.last().first)
    }

    @Test
    fun aClipThatEndsBeforeTheWaitDoesNotKeepTheStreamOpen() = runBlocking {
        val player = MediaPlayerAudioPlayer()
        // 7000 zero bytes form a clip that ends during idle(2000), before the wait begins.
        player.stream(ByteArray(7000))
        idle(100)
        player.noMoreDataWillBeReceived()
        idle(2000)
        // withTimeout fails the test if the wait does not return for a clip that has already
        // finished.
        withTimeout(1000) { player.waitUntilFinishedPlaying() }
    }
}
