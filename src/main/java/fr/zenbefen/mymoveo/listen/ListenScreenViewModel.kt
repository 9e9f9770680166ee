/*
 * Turns a beacon and the user's preferences into the texts, flags and actions the listen screen
 * needs. Action texts and the OK label are fixed at construction, while the title and button
 * availability are recomputed on each read. Replay and more information go through helpers that
 * take the preferences, the jingle builds its own trigger options, and confirm cancels triggering.
 */
package fr.zenbefen.mymoveo.listen

import dev.icerock.moko.resources.desc.StringDesc

import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.beaconsList.moreInformationAccordingTo
import fr.zenbefen.mymoveo.beaconsList.replayAccordingTo
import fr.zenbefen.mymoveo.beaconsList.triggerOptions
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Message
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import fr.zenbefen.okeeneabeaconsfinder.utils.localizedAccordingTo

class ListenScreenViewModel(
    private val beacon: Beacon,
    private val preferences: UserPreferences
) {
    val replayActionText: StringDesc = this.beacon.actionsTexts.replay.actionText
    val moreInformationActionText: StringDesc? =
        this.beacon.actionsTexts.moreInformation?.actionText
    /**
     * A string resource id, chosen by whether the beacon can stop broadcasting its message.
     */
    val confirmAccessibilityLabel =
        if (this.beacon.canStopMessageBroadcasting)
            R.string.ListenScreen_okButton_whenMessageBroadcastingCanBeStopped
        else
            R.string.ListenScreen_okButton_whenMessageBroadcastingCannotBeStopped

    /**
     * For a beacon without moreInformation texts the action text is null, so this is false and the
     * fragment hides that button.
     */
    val moreInformationAvailable get() = this.moreInformationActionText != null
    val jingleOnlyCanBeTriggered
        get() =
            this.preferences.discreetListeningEnabled && this.beacon.supportsDiscreetListening

    fun confirm() {
        // Errors raised while cancelling are ignored
        this.beacon.cancelTriggering { }
    }

    val title get() = this.beacon.name.localizedAccordingTo(this.preferences)

    fun replay() {
        this.beacon.replayAccordingTo(this.preferences)
    }

    fun moreInformation() {
        this.beacon.moreInformationAccordingTo(this.preferences)
    }

    /**
     * Starts from the user's trigger options but forces the jingle message and non-discreet
     * playback, then passes the result to trigger.
     */
    fun triggerJingle() {
        this.preferences.triggerOptions()
            .copy(
                message = Message.JINGLE,
                discreetly = false
            )
            .also(this.beacon::trigger)
    }
}
