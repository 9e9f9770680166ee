/*
 * Holds every user preference in plain mutable fields that start at fixed defaults. It also
 * records whether reset was called.
 */
package fr.zenbefen.okeeneabeaconsfinder.settings

import com.nordenor.beacons.LanguagePreference

class InMemoryUserPreferences : UserPreferences {
    override var discreetListeningEnabled: Boolean = false
    override var activateAudioMenu: Boolean = false
    override var pointOfInterestMessagePreference: PointsOfInterestMessagePreference =
        PointsOfInterestMessagePreference.JINGLE_AND_MESSAGE_1
    override var volumePreference: VolumePreference = VolumePreference.NORMAL
    override var languagePreference: LanguagePreference = LanguagePreference.devicePreferredLanguage
    override var showPedestrianSignalDuplicates: Boolean = true
    override var beaconsTriggeredAutomatically: BeaconsTriggeredAutomaticallyPreference =
        BeaconsTriggeredAutomaticallyPreference.POINT_OF_INTEREST
    override var intervalBetweenTwoAutomaticTriggers: UInt = 10u
    override var audioMenuSpeechRate: Float = 1.0f
    override var audioMenuPitch: Float = 1.0f

    /**
     * Starts false and becomes true once reset completes. Nothing here sets it back to false.
     */
    var hasBeenReset = false

    override fun reset() {
        // The interface's own reset runs first, so the flag is set only if super.reset() returns
        // without throwing.
        super.reset()
        hasBeenReset = true
    }
}
