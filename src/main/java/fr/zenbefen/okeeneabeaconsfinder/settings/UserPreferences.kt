package fr.zenbefen.okeeneabeaconsfinder.settings

import com.nordenor.beacons.LanguagePreference
import fr.zenbefen.okeeneabeaconsfinder.discreetListening.DiscreetListeningUserPreferences
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanProvideLanguageCode

/**
 * Interface for managing user preferences
 */
interface UserPreferences: CanProvideLanguageCode, DiscreetListeningUserPreferences {

    var pointOfInterestMessagePreference: PointsOfInterestMessagePreference

    var volumePreference: VolumePreference

    var languagePreference: LanguagePreference

    /**
     * Derived from languagePreference, so implementations only need to store the language.
     */
    override val currentLanguageCode: String get() {
        return languagePreference.isoLanguageCode
    }

    var showPedestrianSignalDuplicates: Boolean

    /**
     * Which kinds of beacons (points of interest, audible pedestrian signals or both) are triggered automatically.
     */
    var beaconsTriggeredAutomatically: BeaconsTriggeredAutomaticallyPreference

    /**
     * Lower duration between two automatically launched messages
     */
    var intervalBetweenTwoAutomaticTriggers: UInt

    /**
     * Redeclared because DiscreetListeningUserPreferences also declares it.
     */
    override var discreetListeningEnabled: Boolean

    var activateAudioMenu: Boolean

    /** Speech rate of the audio menu */
    var audioMenuSpeechRate: Float

    /** Pitch of the audio menu */
    var audioMenuPitch: Float

    /**
     * Each assignment goes through the implementation's setter, so every default is persisted. The
     * language comes from the device, not from the getter's fallback.
     */
    fun reset() {
        pointOfInterestMessagePreference = PointsOfInterestMessagePreference.JINGLE_AND_MESSAGE_1
        volumePreference = VolumePreference.NORMAL
        languagePreference = LanguagePreference.devicePreferredLanguage
        showPedestrianSignalDuplicates = false
        beaconsTriggeredAutomatically = BeaconsTriggeredAutomaticallyPreference.POINT_OF_INTEREST
        intervalBetweenTwoAutomaticTriggers = 10u
        discreetListeningEnabled = false
        activateAudioMenu = false
        audioMenuSpeechRate = 1.0f
        audioMenuPitch = 1.0f
    }
}
