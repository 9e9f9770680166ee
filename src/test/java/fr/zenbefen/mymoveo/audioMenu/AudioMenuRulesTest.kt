/*
 * Drives AudioMenu and NewBeaconsAnnouncer with fake speech, audio session and vibration. Speaker
 * records each spoken string and each stop, pause and resume. saying sets the utterance the menu
 * sees as in progress, and silent clears it along with the record. trigger chooses the option
 * whose utterance is being spoken, or, when nothing is spoken, lists the options for the current
 * state. Session activates at once and keeps the interruption callback so tests can fire
 * interruptions themselves.
 */
package fr.zenbefen.mymoveo.audioMenu

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.mymoveo.beaconsList.SampleBeacon
import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconTriggerOptions
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.settings.InMemoryUserPreferences
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioMenuRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * An inner class, so that say can resolve each StringDesc with the test's context.
     */
    private inner class Speaker : CanSpeak {
        val said = mutableListOf<String>()
        val actions = mutableListOf<String>()
        override var isSpeaking = false
        override var currentUtterance: SpeechUtterance? = null
        override fun say(utterance: SpeechUtterance) { said += utterance.speechString.toString(context) }
        override fun stop() { actions += "stop" }
        override fun pause() { actions += "pause" }
        override fun resume() { actions += "resume" }

        fun saying(text: StringDesc) {
            isSpeaking = true
            currentUtterance = SpeechUtterance(text)
        }

        fun silent() {
            isSpeaking = false
            currentUtterance = null
            // Clearing said leaves only what the next trigger speaks for the following assertion.
            said.clear()
        }
    }

    private inner class Session : CanActivateAudioSession {
        /**
         * Set when the menu activates the session; the interruption test relies on init having
         * done that.
         */
        lateinit var onInterruption: (AudioSessionInterruption) -> Unit
        override fun activate(onActivated: () -> Unit, onInterruption: (AudioSessionInterruption) -> Unit, onError: ErrorCallBack): Cancellable {
            this.onInterruption = onInterruption
            onActivated()
            return Cancellable()
        }
    }

    /**
     * Records each trigger without ever calling onComplete, so the tests see only the options the
     * menu passed.
     */
    private class Hall(supportsDiscreetListening: Boolean = false) : SampleBeacon(name = "Hall".desc(), supportsDiscreetListening = supportsDiscreetListening) {
        val triggers = mutableListOf<BeaconTriggerOptions>()
        override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) { triggers += options }
    }

    private val speaker = Speaker()
    private val session = Session()
    private var vibrations = 0
    private val vibrator = object : CanVibrate { override fun vibrate() { vibrations++ } }
    private val preferences = InMemoryUserPreferences()
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh menu, speaker and
     * preferences.
     */
    private val menu = AudioMenu(session, speaker, vibrator, preferences, context)
    private val errors = mutableListOf<Exception>()
    private val searches = mutableListOf<TriggerOption>()

    /**
     * Activating in init makes the menu speak its activation line first, and the first test checks
     * that line before clearing it.
     */
    init {
        menu.setOnStartSearch { searches += it }
        menu.activate { errors += it }
    }

    @Test
    fun optionsAreListedWhenIdleAndTheOneBeingSaidIsChosen() {
        assertEquals(listOf("The audio menu is activated."), speaker.said)
        speaker.silent()
        menu.trigger()
        assertEquals(listOf("Start a manual search", "Start an automatic search", "Help"), speaker.said)

        // Marking the automatic search option as spoken makes trigger choose it instead of listing
        // the options again.
        speaker.saying(MR.strings.AudioMenu_options_startAutomaticTriggerSearch.desc())
        menu.trigger()
        assertEquals(listOf(TriggerOption.AUTOMATIC), searches)
        assertEquals("Automatic triggering is activated.", speaker.said.last())

        speaker.silent()
        menu.trigger()
        assertEquals(listOf("Stop the search"), speaker.said)
    }

    @Test
    fun aManualSearchListsTheBeaconsOrRepeatsItsError() {
        menu.searchDidStart(TriggerOption.MANUAL)
        speaker.silent()
        menu.trigger()
        // With no beacon, the count is announced and then the stop option. With one beacon, each
        // beacon is also named by its number, kind and name.
        assertEquals(listOf("No beacon nearby.", "Stop the search"), speaker.said)

        menu.updateBeacons(listOf(Hall()))
        speaker.silent()
        menu.trigger()
        assertEquals(listOf("One beacon nearby.", "Beacon 1: Sound beacon \"Hall\"", "Stop the search"), speaker.said)

        // Once an error is reported, trigger repeats its reason and its recovery advice instead of
        // the beacon list.
        menu.reportError(NordenorError.recoverable("Bluetooth is off.", "Turn it on."))
        speaker.silent()
        menu.trigger()
        assertEquals(listOf("Bluetooth is off.", "Turn it on."), speaker.said)
    }

    @Test
    fun theBeaconBeingAnnouncedIsTriggeredThenItsOptionsAreListed() {
        // Both the preference and the beacon allow discreet listening here, so the trigger is
        // expected to have discreetly set to true.
        preferences.discreetListeningEnabled = true
        val hall = Hall(supportsDiscreetListening = true)
        menu.searchDidStart(TriggerOption.MANUAL)
        menu.updateBeacons(listOf(hall))

        speaker.saying("Beacon 1: Sound beacon \"Hall\"".desc())
        menu.trigger()
        assertEquals(1, hall.triggers.size)
        assertTrue(hall.triggers.single().discreetly)

        speaker.silent()
        menu.trigger()
        assertEquals(listOf("More information", "Trigger the jingle", "Repeat", "Stop and go back"), speaker.said)
    }

    @Test
    fun interruptionsPauseResumeOrEndTheMenu() {
        session.onInterruption(AudioSessionInterruption.BEGAN)
        session.onInterruption(AudioSessionInterruption.ENDED_AND_SHOULD_RESUME)
        assertEquals(listOf("pause", "resume"), speaker.actions)

        // An interruption that forbids resuming deactivates the menu and reports
        // AudioMenuResumingNotAllowedException through the error callback given in init.
        session.onInterruption(AudioSessionInterruption.ENDED_BUT_MUST_NOT_RESUME)
        assertFalse(menu.isActive)
        assertTrue(errors.single() is AudioMenuResumingNotAllowedException)
    }

    @Test
    fun newBeaconsAreAnnouncedOnceByVibrationAndBySpeechWhenSilent() {
        // Seeing the same Hall again, or an empty list, neither vibrates nor speaks. A new Hall
        // instance counts as new and vibrates, but nothing is said while the speaker is busy.
        val announcer = NewBeaconsAnnouncer(speaker, vibrator)
        val hall = Hall()
        speaker.silent()
        announcer.announceNewBeacons(listOf(hall), shouldVibrate = true, shouldSpeak = true)
        announcer.announceNewBeacons(listOf(hall), shouldVibrate = true, shouldSpeak = true)
        announcer.announceNewBeacons(emptyList(), shouldVibrate = true, shouldSpeak = true)
        assertEquals(1, vibrations)
        assertEquals(listOf("New beacon nearby."), speaker.said)

        speaker.saying("Help".desc())
        announcer.announceNewBeacons(listOf(Hall()), shouldVibrate = true, shouldSpeak = true)
        assertEquals(2, vibrations)
        assertEquals(listOf("New beacon nearby."), speaker.said)
    }

    @Test
    fun theMenuActivatesOnlyWithTheSettingOn() {
        val settings = InMemoryUserPreferences()
        val gated = AudioMenu(Session(), speaker, object : CanVibrate { override fun vibrate() = Unit }, settings, context)
            .activatedAccordingToPreferences(settings)
        gated.activate {}
        assertFalse(gated.isActive)

        settings.activateAudioMenu = true
        gated.activate {}
        assertTrue(gated.isActive)
    }
}
