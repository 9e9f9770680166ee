/*
 * Announces beacons that were not in the previous list, by vibration and/or speech, then remembers
 * the new list for the next comparison.
 */
package fr.zenbefen.mymoveo.audioMenu

import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon

internal class NewBeaconsAnnouncer(
    private val speaker: CanSpeak,
    private val vibrator: CanVibrate
) {
    fun announceNewBeacons(
        beacons: List<Beacon>,
        shouldVibrate: Boolean,
        shouldSpeak: Boolean
    ) {
        if (newBeaconsDidAppear(beacons)) {
            announceThatABeaconDidAppear(shouldVibrate, shouldSpeak)
        }
        // Stored on every call, so removals alone never announce, and a beacon that leaves and
        // returns is announced again.
        currentBeacons = beacons
    }

    private fun newBeaconsDidAppear(beacons: List<Beacon>) =
        beacons.any { currentBeacons.contains(it).not() }

    private fun announceThatABeaconDidAppear(
        shouldVibrate: Boolean,
        shouldSpeak: Boolean
    ) {
        if (shouldVibrate) vibrator.vibrate()
        // While the speaker is already speaking, the notice is skipped, not queued.
        if (shouldSpeak && speaker.isSpeaking.not()) {
            speaker.say(MR.strings.AudioMenu_newBeaconNearby.desc())
        }
    }

    private var currentBeacons: List<Beacon> = listOf()
}
