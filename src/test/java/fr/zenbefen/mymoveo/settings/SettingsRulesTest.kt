/*
 * Checks the settings screens and the stored preferences. A SettingsViewModel built for one
 * settings screen lists its choices, keeps one choice selected per section and writes each tap
 * into the user preferences. SavedInPreferencesUserPreferences keeps each preference as an integer
 * code or a language string under fixed keys, reads an unknown code as the default, and restores
 * the defaults on reset. Robolectric provides the application context that turns the localized
 * titles into strings.
 */
package fr.zenbefen.mymoveo.settings

import android.speech.tts.TextToSpeech
import com.nordenor.beacons.LanguagePreference
import com.russhwolf.settings.Settings
import fr.zenbefen.okeeneabeaconsfinder.settings.BeaconsTriggeredAutomaticallyPreference
import fr.zenbefen.okeeneabeaconsfinder.settings.InMemoryUserPreferences
import fr.zenbefen.okeeneabeaconsfinder.settings.PointsOfInterestMessagePreference
import fr.zenbefen.okeeneabeaconsfinder.settings.SavedInPreferencesUserPreferences
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    /**
     * The context resolves the titles and accessibility values, which are localized resources,
     * into plain strings for the assertions.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The view models need a TextToSpeech. The init listener ignores the outcome, and no test here
     * waits for it.
     */
    private val textToSpeech = TextToSpeech(context) {}

    /**
     * Walks every position of the list and keeps only Choice rows, so rows of other kinds drop
     * out. It pairs each resolved title with its selected flag, so one assertion covers the whole
     * screen in order.
     */
    private fun SettingsViewModel.choices() = (0 until numberOfItems).map { itemAtPosition(it) }
        .filterIsInstance<SettingsViewModel.Choice>().map { it.title.toString(context) to it.selected }

    @Test
    fun oneChoiceIsSelectedPerSectionAndTheTappedOneIsStored() {
        val preferences = InMemoryUserPreferences()
        val viewModel = SettingsViewModel.forSettings(Preference.Settings.AUTOMATIC_TRIGGER, preferences, textToSpeech)!!
        // Positions count every row. Positions 1 to 3 are the three beacon kinds, and position 4
        // holds no choice, so 3 taps All beacons and 5 taps Every 5 minutes. That is why 5u is
        // stored.
        viewModel.selectOptionAt(3)
        viewModel.selectOptionAt(5)

        // A tap changes the selection only inside its own section, so both sections end with
        // exactly one selected choice.
        assertEquals(
            listOf("Sound beacons" to false, "Audible pedestrian signals" to false, "All beacons" to true,
                "Every 5 minutes" to true, "Every 10 minutes" to false, "Every 15 minutes" to false),
            viewModel.choices()
        )
        assertEquals(BeaconsTriggeredAutomaticallyPreference.ALL, preferences.beaconsTriggeredAutomatically)
        assertEquals(5u, preferences.intervalBetweenTwoAutomaticTriggers)
        // An unselected choice that is the default reads "<title>. By default", and the selected
        // one reads "<title>. Selected".
        assertEquals(listOf("Sound beacons. By default", "All beacons. Selected"),
            listOf(1, 3).map { (viewModel.itemAtPosition(it) as SettingsViewModel.Choice).accessibilityValue.toString(context) })
        // A fresh view model over the same preferences shows the stored choice as selected. The
        // selection is therefore read back from the preferences, not kept in the first view model.
        val reopened = SettingsViewModel.forSettings(Preference.Settings.AUTOMATIC_TRIGGER, preferences, textToSpeech)!!
        assertEquals("All beacons. Selected", (reopened.itemAtPosition(3) as SettingsViewModel.Choice).accessibilityValue.toString(context))
    }

    @Test
    fun theSelectedLanguageIsListedFirstAndOnlyScreensOfSettingsHaveAViewModel() {
        val preferences = InMemoryUserPreferences().apply { languagePreference = LanguagePreference.GERMAN }
        val languages = SettingsViewModel.forSettings(Preference.Settings.LANGUAGE, preferences, textToSpeech)!!
        // The language held in the preferences is moved to the top of the list and shown as
        // selected.
        assertEquals(LanguagePreference.GERMAN.localizedName to true, languages.choices().first())

        // With German moved to the top, position 2 of this list holds French.
        languages.selectOptionAt(2)
        assertEquals(LanguagePreference.FRENCH, preferences.languagePreference)
        // forSettings gives null for a screen such as HELP, which has no list of choices.
        assertNull(SettingsViewModel.forSettings(Preference.Settings.HELP, preferences, textToSpeech))
    }

    @Test
    fun preferencesAreStoredUnderTheirCodesAndResetToTheDefaults() {
        // The raw storage is kept in hand so that the test can read and write the stored values
        // behind the preferences object.
        val storage = Settings()
        val preferences = SavedInPreferencesUserPreferences(storage)
        preferences.pointOfInterestMessagePreference = PointsOfInterestMessagePreference.ALL
        preferences.volumePreference = VolumePreference.LOW
        preferences.beaconsTriggeredAutomatically = BeaconsTriggeredAutomaticallyPreference.AUDIBLE_PEDESTRIAN_SIGNAL
        preferences.intervalBetweenTwoAutomaticTriggers = 15u
        preferences.languagePreference = LanguagePreference.SPANISH
        // Each enum is stored as its integer code: ALL is 4, LOW is 1 and
        // AUDIBLE_PEDESTRIAN_SIGNAL is 2. The interval is stored as the number itself. The keys
        // are the ones the class writes.
        assertEquals(listOf(4, 1, 2, 15), listOf("pointOfInterestsMessagePreference", "volumePreference",
            "beaconsTriggeredAutomaticallyPreference", "intervalBetweenTwoAutomaticTriggersPreference").map { storage.getInt(it, 0) })
        // The language is stored as its code string, "es" for Spanish.
        assertEquals("es", storage.getString("languagePreference", ""))

        // Code 9 matches no VolumePreference, so reading it falls back to NORMAL rather than
        // failing.
        storage.putInt("volumePreference", 9)
        assertEquals(VolumePreference.NORMAL, preferences.volumePreference)

        preferences.activateAudioMenu = true
        // reset also clears activateAudioMenu. The language returns to the device's preferred
        // language, not to a fixed one.
        preferences.reset()
        assertEquals(PointsOfInterestMessagePreference.JINGLE_AND_MESSAGE_1, preferences.pointOfInterestMessagePreference)
        assertEquals(BeaconsTriggeredAutomaticallyPreference.POINT_OF_INTEREST, preferences.beaconsTriggeredAutomatically)
        assertEquals(10u, preferences.intervalBetweenTwoAutomaticTriggers)
        assertEquals(LanguagePreference.devicePreferredLanguage, preferences.languagePreference)
        assertEquals(false, preferences.activateAudioMenu)
    }
}
