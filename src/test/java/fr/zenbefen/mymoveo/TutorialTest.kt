/*
 * Tests the tutorial screen: its text and listen button, a MediaPlayer started on the audio
 * tutorial resource when listen is tapped, and that player's release when the activity is
 * destroyed. It also checks that Help in My preferences shows the same listen button.
 */
package fr.zenbefen.mymoveo

import android.media.MediaPlayer
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import fr.zenbefen.mymoveo.settings.Preference
import fr.zenbefen.mymoveo.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    /**
     * The create listener adds every MediaPlayer made during the test here; single() then also
     * asserts that exactly one was made.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Test
    fun tutorialPlaysTheAudioTutorialUntilItIsLeft() {
        // The listener must be set before the activity is built, or a player created at setup
        // would be missed.
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow: ShadowMediaPlayer -> players += shadow }
        val controller = Robolectric.buildActivity(TutorialActivity::class.java).setup()
        val tutorial = controller.get()
        idle()
        assertEquals(tutorial.getString(R.string.TutorialScreen_content), tutorial.findViewById<TextView>(R.id.description).text)
        val listen = tutorial.findViewById<Button>(R.id.listen_button)
        assertEquals("Listen to the audio tutorial", listen.text)

        listen.performClick()
        idle()
        assertEquals(R.raw.audio_tutorial, players.single().sourceResId)
        assertEquals(State.STARTED, players.single().state)

        // Tearing the activity down has to release the player, moving its state to END.
        controller.pause().stop().destroy()
        assertEquals(State.END, players.single().state)
    }

    @Test
    fun helpIsReachedFromMyPreferences() {
        val activity = startApp()
        activity.openTab(R.id.myPreferencesFragment)
        // The Help row's position is the ordinal of Preference.Settings.HELP, so reordering that
        // enum moves the row.
        val help = activity.findViewById<RecyclerView>(R.id.recycler_view).row(Preference.Settings.HELP.ordinal)
        assertEquals("Help", help.findViewById<TextView>(R.id.title).text)

        help.performClick()
        idle()

        assertEquals("Help", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Listen to the audio tutorial", activity.findViewById<Button>(R.id.listen_button).text)
    }
}
