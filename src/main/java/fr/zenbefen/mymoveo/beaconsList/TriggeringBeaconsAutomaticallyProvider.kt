/*
 * Wraps another beacon provider and takes over its found-beacons callback. On each found list it
 * may trigger beacons before passing the list on. It remembers the last trigger time of each
 * beacon in a map, which every start clears. The clock is injected, so elapsed time comes from
 * getNow.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * In an automatic search, triggers each found beacon of the kinds chosen in the settings, at most
 * once per interval between two automatic triggers (in minutes); a manual search triggers nothing.
 * Found lists, scan start and errors pass on unchanged.
 */
class TriggeringBeaconsAutomaticallyProvider(
    private val preferences: UserPreferences,
    private val decorated: CanProvideBeacons,
    private val getNow: () -> Date,
) : CanTriggerBeaconsAutomatically {
    /**
     * Lookups and updates use the Beacon's own equals and hashCode.
     */
    private val lastTriggerDates = mutableMapOf<Beacon, Date>()

    override fun start(
        triggerOption: TriggerOption,
        onScanStart: () -> Unit,
        onBeaconsFound: (List<Beacon>) -> Unit,
        onError: (NordenorError) -> Unit
    ) {
        // Clearing the map lets beacons trigger again right away after a restart, whatever
        // happened in the previous session.
        lastTriggerDates.clear()
        decorated.start(
            onScanStart,
            onBeaconsFound = { beacons ->
                if (triggerOption == TriggerOption.AUTOMATIC) {
                    // Every matching beacon is triggered before the caller's onBeaconsFound
                    // receives the list.
                    beacons.filter { shouldTrigger(it) }.forEach { trigger(it) }
                }
                onBeaconsFound(beacons)
            },
            onError = onError
        )
    }

    override fun stop() {
        decorated.stop()
    }

    private fun shouldTrigger(beacon: Beacon): Boolean {
        // Rebuilt on every check, so a changed preference applies to the next found list.
        val interval = TimeInterval(preferences.intervalBetweenTwoAutomaticTriggers.toLong(), TimeUnit.MINUTES)
        val lastTrigger = lastTriggerDates[beacon]
        // Example with a 5-minute interval and a trigger at 10:00: at 10:03 the 3 minutes are
        // below 5, so no trigger; at 10:05 the elapsed time equals the interval, so the beacon
        // triggers.
        return beacon.canBeTriggered &&
            preferences.beaconsTriggeredAutomatically.match(beacon.kind) &&
            (lastTrigger == null || TimeInterval(getNow().time - lastTrigger.time, TimeUnit.MILLISECONDS) >= interval)
    }

    private fun trigger(beacon: Beacon) {
        // The time is stored before the trigger is requested, so the interval counts from the
        // request, whatever its outcome.
        lastTriggerDates[beacon] = getNow()
        beacon.triggerAccordingTo(preferences, TriggerOption.AUTOMATIC)
    }
}

/**
 * Wraps the receiver. The default clock reads the system time on each call.
 */
fun CanProvideBeacons.triggeringBeaconAutomatically(
    preferences: UserPreferences,
    getNow: () -> Date = { Date() },
): TriggeringBeaconsAutomaticallyProvider = TriggeringBeaconsAutomaticallyProvider(
    preferences,
    this,
    getNow,
)
