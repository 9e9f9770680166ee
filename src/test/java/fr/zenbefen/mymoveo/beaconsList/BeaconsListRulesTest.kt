/*
 * Tests the beacons list rules without Bluetooth. FakeProvider keeps the callbacks that a wrapping
 * provider passes to start, so each test can push found lists or errors straight through a chain
 * of wrappers (filtering, age removal, logging, automatic triggering) and read what comes out the
 * far end. The range tests feed SampleBeacon RSSI values computed from a distance, and the
 * time-dependent rules take a now lambda that the test moves forward by hand. The last test drives
 * BeaconsListViewModel with the same provider to count how many times a scan is started.
 */
package fr.zenbefen.mymoveo.beaconsList

import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.mymoveo.audioMenu.CanActivateAudioMenu
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconTriggerOptions
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.settings.BeaconsTriggeredAutomaticallyPreference
import fr.zenbefen.okeeneabeaconsfinder.settings.InMemoryUserPreferences
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeaconsListRulesTest {
    /** A provider whose found lists and errors the test hands in. */
    private class FakeProvider : CanProvideBeacons {
        /**
         * Counts start calls, so a test can tell whether a scan was started or restarted.
         */
        var starts = 0
        /**
         * Replaced on every start by the callback of the newest caller, so a push through it
         * reaches only the chain that started this provider last.
         */
        var onBeaconsFound: (List<Beacon>) -> Unit = {}
        var onError: (NordenorError) -> Unit = {}
        override fun start(onScanStart: () -> Unit, onBeaconsFound: (List<Beacon>) -> Unit, onError: (NordenorError) -> Unit) {
            starts++
            this.onBeaconsFound = onBeaconsFound
            this.onError = onError
            // Reports the scan as started at once, before any beacon list arrives.
            onScanStart()
        }
        /**
         * stop keeps the stored callbacks, so later pushes still reach the last caller.
         */
        override fun stop() = Unit
    }

    /**
     * Records the options of each trigger and never calls onComplete, so the tests see only how
     * many triggers happened and with which options.
     */
    private class CountingBeacon(name: String, kind: BeaconKind, canBeTriggered: Boolean = true) :
        SampleBeacon(name = name.desc(), kind = kind, canBeTriggered = canBeTriggered) {
        val triggers = mutableListOf<BeaconTriggerOptions>()
        override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
            triggers += options
        }
    }

    /**
     * One SampleBeacon shared by the range tests. beaconAt changes its rssi and returns the same
     * instance, so each call replaces the previous distance.
     */
    private val beacon = SampleBeacon()

    /** With androidRssiAt1m 0, an RSSI of -20 × log10(d) puts the beacon d metres away. */
    private fun beaconAt(metres: Int) = beacon.apply { rssi = (-20 * Math.log10(metres.toDouble())).toInt() }

    @Test
    fun hysteresisEntersBelowTwentyMetresAndLeavesAtThirty() {
        val strategy = HysteresisBeaconsInRangeStrategy()
        // Worked values, with toInt truncating toward zero: 25 m gives -27, 15 m gives -23 and 35
        // m gives -30. The same -27 is out of range before entering and in range after, which is
        // the hysteresis. An rssi of 0, which the formula would place at 1 m, must still count as
        // out of range.
        assertFalse(strategy.isBeaconInRange(beaconAt(25)))
        assertTrue(strategy.isBeaconInRange(beaconAt(15)))
        assertTrue(strategy.isBeaconInRange(beaconAt(25)))
        assertFalse(strategy.isBeaconInRange(beaconAt(35)))
        assertFalse(strategy.isBeaconInRange(beacon.apply { rssi = 0 }))
    }

    @Test
    fun aBeaconOutOfRangeStaysTenSecondsAfterItWasLastInRange() {
        var now = Date(0)
        // The 10 s grace period is measured on the injected clock. A beacon in range at 0 ms still
        // counts at 9 999 ms and drops out at exactly 10 000 ms, so the end of the interval is
        // exclusive.
        val strategy = HysteresisBeaconsInRangeStrategy().delayingDisappearance(TimeInterval(10, TimeUnit.SECONDS)) { now }
        // At 50 m (rssi -33) the beacon was never in range, so no grace applies yet.
        assertFalse(strategy.isBeaconInRange(beaconAt(50)))
        assertTrue(strategy.isBeaconInRange(beaconAt(5)))
        now = Date(9_999)
        assertTrue(strategy.isBeaconInRange(beaconAt(50)))
        now = Date(10_000)
        assertFalse(strategy.isBeaconInRange(beaconAt(50)))
    }

    @Test
    fun untriggerableBeaconsAndPedestrianSignalDuplicatesAreHidden() {
        val preferences = InMemoryUserPreferences().apply { showPedestrianSignalDuplicates = false }
        val source = FakeProvider()
        var found = emptyList<Beacon>()
        // Untriggerable beacons are hidden first, then pedestrian-signal duplicates are removed
        // according to the preferences.
        source.hidingBeaconsWhichCannotBeTriggered().removingAudiblePedestrianSignalDuplicatesAccordingTo(preferences)
            .start({}, { found = it }, {})
        val signals = listOf(SampleBeacon(name = "Crossing".desc(), kind = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL),
            SampleBeacon(name = "Crossing".desc(), kind = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL))
        val sounds = listOf(SampleBeacon(name = "Crossing".desc()), SampleBeacon(name = "Hall".desc(), canBeTriggered = false))

        // The two signals share the name Crossing, and with duplicates hidden only the first is
        // kept. The untriggerable Hall is dropped. The other Crossing, which has SampleBeacon's
        // default kind, stays even though it shares the name.
        source.onBeaconsFound(signals + sounds)
        assertEquals(listOf(signals[0], sounds[0]), found)

        // The preference is read on each found list, not at start, so flipping it lets both
        // signals through on the next push.
        preferences.showPedestrianSignalDuplicates = true
        source.onBeaconsFound(signals + sounds)
        assertEquals(signals + sounds[0], found)
    }

    @Test
    fun beaconsNotUpdatedForTheIntervalAreDropped() {
        val source = FakeProvider()
        var found = emptyList<Beacon>()
        // The 4 s limit is checked against rssiUpdatedAt. Survivors keep the order they were found
        // in.
        source.removingBeaconsNotUpdatedAfter(TimeInterval(4, TimeUnit.SECONDS)).start({}, { found = it }, {})
        val recent = SampleBeacon()
        // Uses the real system clock, not an injected one, so the 1 s margin over the limit covers
        // the test's own running time.
        val old = SampleBeacon(rssiUpdatedAt = Clock.System.now() - kotlin.time.Duration.parse("5s"))

        source.onBeaconsFound(listOf(old, recent))
        assertEquals(listOf(recent), found)
    }

    @Test
    fun loggingForwardsBeaconsAndErrorsWhoseTextsHoldAPercentSign() {
        val source = FakeProvider()
        var found = emptyList<Beacon>()
        var error: NordenorError? = null
        source.logging().start({}, { found = it }, { error = it })
        // The percent signs check that texts with % pass through logging intact. Both callbacks
        // must get the same beacon list and an equal error.
        val sale = SampleBeacon(name = "50% off".desc())

        source.onBeaconsFound(listOf(sale))
        source.onError(NordenorError.other("Scan 100% failed"))
        assertEquals(listOf(sale), found)
        assertEquals(NordenorError.other("Scan 100% failed"), error)
    }

    @Test
    fun automaticSearchTriggersTheChosenKindsOncePerInterval() {
        val preferences = InMemoryUserPreferences().apply {
            beaconsTriggeredAutomatically = BeaconsTriggeredAutomaticallyPreference.AUDIBLE_PEDESTRIAN_SIGNAL
            intervalBetweenTwoAutomaticTriggers = 5u
            discreetListeningEnabled = true
        }
        var now = Date(0)
        val source = FakeProvider()
        val signal = CountingBeacon("Crossing", BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL)
        val sound = CountingBeacon("Hall", BeaconKind.POINT_OF_INTEREST)
        val untriggerable = CountingBeacon("Other crossing", BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL, canBeTriggered = false)
        // Triggering happens only for TriggerOption.AUTOMATIC. Starting the wrapper starts
        // FakeProvider with the wrapper's own callbacks.
        source.triggeringBeaconAutomatically(preferences) { now }.start(TriggerOption.AUTOMATIC, {}, {}, {})

        source.onBeaconsFound(listOf(signal, sound, untriggerable))
        // Interval 5u acts as five minutes here. The push at 0 ms triggers Crossing, the push at 5
        // min minus 1 ms triggers nothing, and the push at exactly 5 min triggers again. Hall, a
        // point of interest, and the untriggerable signal never trigger.
        now = Date(TimeUnit.MINUTES.toMillis(5) - 1)
        source.onBeaconsFound(listOf(signal, sound, untriggerable))
        assertEquals(1, signal.triggers.size)
        // The trigger is not discreet even though discreetListeningEnabled is true.
        assertFalse(signal.triggers.single().discreetly)
        now = Date(TimeUnit.MINUTES.toMillis(5))
        source.onBeaconsFound(listOf(signal))
        assertEquals(2, signal.triggers.size)
        assertEquals(0, sound.triggers.size + untriggerable.triggers.size)

        // A second wrapper started with MANUAL takes over FakeProvider's callback, so the next
        // push goes only through it and triggers nothing. This happens even though this wrapper
        // has no earlier trigger that would hold it back.
        source.triggeringBeaconAutomatically(preferences) { now }.start(TriggerOption.MANUAL, {}, {}, {})
        source.onBeaconsFound(listOf(signal))
        assertEquals(2, signal.triggers.size)
    }

    @Test
    fun aScanStartsFromTheInitialStateOnceAndAgainAfterAnError() {
        val source = FakeProvider()
        // Hands every member to HidingNothing, giving an audio menu that is never active.
        val audioMenu = object : CanActivateAudioMenu by HidingNothing {}
        val viewModel = BeaconsListViewModel(source.triggeringBeaconAutomatically(InMemoryUserPreferences()), TriggerOption.MANUAL,
            InMemoryUserPreferences(), audioMenu, {}, {})

        // A second resumeScan while the scan is running must not start the provider again. After
        // an error is shown, one more resumeScan must start it again.
        viewModel.resumeScan()
        viewModel.resumeScan()
        assertEquals(1, source.starts)

        source.onError(NordenorError.other("Scan failed"))
        assertTrue(viewModel.showError)
        viewModel.resumeScan()
        assertEquals(2, source.starts)
        // Runs pending main-looper work before the test ends.
        idle()
    }

    /** An audio menu that is never active. */
    private object HidingNothing : CanActivateAudioMenu {
        override fun setOnStartSearch(action: (TriggerOption) -> Unit) = Unit
        override fun setOnStopSearch(action: () -> Unit) = Unit
        override fun setOnActivationChange(action: () -> Unit) = Unit
        override fun updateBeacons(beacons: List<Beacon>) = Unit
        /**
         * Always inactive, so the view model never hands anything to the audio menu as active.
         */
        override val isActive = false
        /**
         * Returns a new Cancellable without doing any work and without calling onError.
         */
        override fun activate(onError: (Exception) -> Unit) = fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable()
        override fun searchDidStart(triggerOption: TriggerOption) = Unit
        override fun searchDidEnd() = Unit
        override fun reportError(error: NordenorError) = Unit
        override fun didSelect(beacon: Beacon) = Unit
        override fun didDeselectBeacon() = Unit
    }
}
