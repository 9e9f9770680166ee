/*
 * Tests the preferences tab of MainActivity. Rows are found by position in the shared
 * RecyclerView, with Preference.Settings ordinals used as row indexes, and the checks read back
 * MainApplication.userPreferences. It covers saving and showing a choice again, speech-rate
 * sliders applied straight to the text-to-speech engine, the reset confirmation dialog, and the
 * support mail intent with its fallback when no mail app is installed.
 */
package fr.zenbefen.mymoveo.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.widget.CheckedTextView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import fr.zenbefen.mymoveo.MainActivity
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.openTab
import fr.zenbefen.mymoveo.row
import fr.zenbefen.mymoveo.startApp
import fr.zenbefen.okeeneabeaconsfinder.settings.BeaconsTriggeredAutomaticallyPreference
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyPreferencesTest {
    /**
     * A getter, so each read goes to the current MainApplication.userPreferences.
     */
    private val preferences get() = MainApplication.userPreferences

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Clicks the row whose position equals the enum ordinal, so the order of Preference.Settings
     * must match the order of the rows shown.
     */
    private fun MainActivity.openSettings(settings: Preference.Settings) {
        openTab(R.id.myPreferencesFragment)
        list().row(settings.ordinal).performClick()
        idle()
    }

    /**
     * Reads a choice row's title as a CheckedTextView, for its checked state and its text.
     */
    private fun MainActivity.choice(position: Int) = list().row(position).findViewById<CheckedTextView>(R.id.title)

    @Test
    fun myPreferencesListsItsRowsAndAChoiceIsSavedAndShownAgain() {
        val activity = startApp()
        activity.openTab(R.id.myPreferencesFragment)
        // The first nine positions of the list, with their titles in this order.
        assertEquals(
            listOf("Automatic triggering", "Sound beacons", "Volume", "Language", "Audible pedestrian signal duplicates",
                "Audio menu", "Help", "Contact support", "Reset settings"),
            (0 until 9).map { activity.list().row(it).findViewById<TextView>(R.id.title).text.toString() }
        )

        activity.list().row(Preference.Settings.AUTOMATIC_TRIGGER.ordinal).performClick()
        idle()
        assertEquals("Automatic triggering", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // On the automatic triggering screen, row 2 selects the audible pedestrian signal, and of
        // rows 1 to 3 only row 2 is then checked.
        activity.list().row(2).performClick()
        idle()
        assertEquals(BeaconsTriggeredAutomaticallyPreference.AUDIBLE_PEDESTRIAN_SIGNAL, preferences.beaconsTriggeredAutomatically)
        assertEquals(listOf(false, true, false), (1..3).map { activity.choice(it).isChecked })

        // Going back and reopening shows the same choice, so the screen takes it from the saved
        // preference.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.list().row(Preference.Settings.AUTOMATIC_TRIGGER.ordinal).performClick()
        idle()
        assertEquals(listOf(false, true, false), (1..3).map { activity.choice(it).isChecked })
        assertEquals("Every 15 minutes", activity.choice(7).text)
    }

    @Test
    fun audioMenuSlidersApplyToTextToSpeechAtOnce() {
        val activity = startApp()
        activity.openSettings(Preference.Settings.AUDIO_MENU)
        // Row 5 of the audio menu settings holds the speech-rate slider.
        val rate = activity.list().row(5).findViewById<SeekBar>(R.id.slider)

        // A single right-key press must leave the rate at 1.1f in the preferences and at 110 in
        // the engine's parameters, the rate times 100.
        rate.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))

        assertEquals(1.1f, preferences.audioMenuSpeechRate)
        // mParams is a private TextToSpeech field, read by reflection, where the engine keeps the
        // rate as an int.
        val parameters = TextToSpeech::class.java.getDeclaredField("mParams").apply { isAccessible = true }
        assertEquals(110, (parameters.get(MainApplication.textToSpeech) as Bundle).getInt("rate"))
    }

    @Test
    fun resetAsksForConfirmationThenRestoresTheDefaults() {
        val activity = startApp()
        // Set before opening the dialog, so the cancel path can show the value left untouched.
        preferences.volumePreference = VolumePreference.HIGH
        activity.openSettings(Preference.Settings.RESET_SETTINGS)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Reset all settings to their defaults?", alert.findViewById<TextView>(android.R.id.message)!!.text)

        // In this dialog Cancel is the neutral button; the reset itself is on the negative button.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).apply { assertEquals("Cancel", text) }.performClick()
        idle()
        assertEquals(VolumePreference.HIGH, preferences.volumePreference)

        activity.openSettings(Preference.Settings.RESET_SETTINGS)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Confirming restores the default volume, NORMAL.
        assertEquals(VolumePreference.NORMAL, preferences.volumePreference)
    }

    @Test
    fun contactSupportWritesToSupportOrTellsThatNoMailAppIsThere() {
        val activity = startApp()
        activity.openSettings(Preference.Settings.CONTACT_SUPPORT)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // A SENDTO intent with one recipient, a fixed subject and a body that includes the OS
        // line.
        assertEquals("help@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("[MyMovEO] Demande d'aide", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("OS : Android"))

        // With checkActivities(true), Robolectric resolves started intents against the installed
        // apps. With no mail app registered, the start fails and the app shows this alert instead.
        shadowOf(activity.application).checkActivities(true)
        activity.openSettings(Preference.Settings.CONTACT_SUPPORT)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("No mail app is installed.", alert.findViewById<TextView>(android.R.id.message)!!.text)
        assertTrue(alert.isShowing)
    }
}
