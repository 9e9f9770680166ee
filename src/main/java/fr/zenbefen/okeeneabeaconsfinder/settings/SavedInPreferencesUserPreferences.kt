/*
 * Maps each UserPreferences property onto one key of a Settings store, reading on every get and
 * writing on every set with no cache, so two instances over the same storage see each other's
 * changes. Enum preferences go through private encode/decode pairs that store fixed Int codes, and
 * the unsigned interval is stored as an Int. Each getter falls back to a default when its key is
 * absent, and those fallbacks match what UserPreferences.reset writes, except language, whose
 * fallback comes from LanguagePreference.fromStringOrDefault.
 */
package fr.zenbefen.okeeneabeaconsfinder.settings

import com.nordenor.beacons.LanguagePreference
import com.russhwolf.settings.Settings
import com.russhwolf.settings.get
import com.russhwolf.settings.set

/**
 * Save user preferences in persistent storage using [Settings] from multiplatform-settings
 * @see UserPreferences
 * @see Settings
 */
class SavedInPreferencesUserPreferences(
    private val storage: Settings = Settings()
) : UserPreferences {

    /**
     * Stored key names: renaming one makes its getter miss the value saved earlier and return the
     * default.
     */
    private val pointOfInterestsMessageKey = "pointOfInterestsMessagePreference"
    private val volumeKey = "volumePreference"
    private val languageKey = "languagePreference"
    private val showPedestrianSignalDuplicatesKey = "showPedestrianSignalDuplicatesPreference"
    private val beaconsTriggeredAutomaticallyKey = "beaconsTriggeredAutomaticallyPreference"
    private val intervalBetweenTwoAutomaticTriggersKey = "intervalBetweenTwoAutomaticTriggersPreference"
    private val discreetListeningEnabledKey = "discreetListeningEnabledPreference"

    private val activateAudioMenuKey = "activateAudioMenuPreference"
    private val audioMenuSpeechRateKey = "audioMenuSpeechRatePreference"
    private val audioMenuPitchKey = "audioMenuPitchPreference"

    override var pointOfInterestMessagePreference: PointsOfInterestMessagePreference
        get() {
            // get<Int> yields null when the key is absent, and decodeMessage turns that null into
            // its fallback.
            val value = storage.get<Int>(pointOfInterestsMessageKey)

            return decodeMessage(value)
        }
        set(value) {
            storage[pointOfInterestsMessageKey] = encodeMessage(value)
        }

    override var volumePreference: VolumePreference
        get() {
            val value = storage.get<Int>(volumeKey)

            return decodeVolume(value)
        }
        set(value) {
            storage[volumeKey] = encodeVolume(value)
        }

    override var languagePreference: LanguagePreference
        get() {
            val value = storage.get<String>(languageKey)
            return LanguagePreference.fromStringOrDefault(value)
        }
        set(value) {
            // Stored as the ISO language code string, which the getter passes back to
            // fromStringOrDefault.
            storage[languageKey] = value.isoLanguageCode
        }

    /**
     * An absent key reads as false, the same value reset writes.
     */
    override var showPedestrianSignalDuplicates: Boolean
        get() = storage.get<Boolean>(showPedestrianSignalDuplicatesKey) ?: false
        set(value) {
            storage[showPedestrianSignalDuplicatesKey] = value
        }

    override var beaconsTriggeredAutomatically: BeaconsTriggeredAutomaticallyPreference
        get() {
            val value = storage.get<Int>(beaconsTriggeredAutomaticallyKey)
            return decodeBeaconsTriggeredAutomatically(value)
        }
        set(value) {
            storage[beaconsTriggeredAutomaticallyKey] = encodeBeaconsTriggeredAutomatically(value)
        }

    override var intervalBetweenTwoAutomaticTriggers: UInt
        get() {
            // getIntOrNull returns null for an absent key, so the 10u fallback applies only then.
            val valueAsInt = storage.getIntOrNull(intervalBetweenTwoAutomaticTriggersKey)

            return valueAsInt?.toUInt() ?: 10u
        }
        set(value) {
            // toInt keeps the bit pattern, so values above Int.MAX_VALUE round-trip:
            // 3_000_000_000u is stored as -1_294_967_296, and toUInt in the getter restores
            // 3_000_000_000u.
            storage[intervalBetweenTwoAutomaticTriggersKey] = value.toInt()
        }

    /**
     * Unlike the get<T> properties above, these pass their default straight to getBoolean and
     * getFloat instead of applying ?: to a nullable read.
     */
    override var discreetListeningEnabled: Boolean
        get() = storage.getBoolean(discreetListeningEnabledKey, false)
        set(value) {
            storage.putBoolean(discreetListeningEnabledKey, value)
        }

    override var activateAudioMenu: Boolean
        get() = storage.getBoolean(activateAudioMenuKey, false)
        set(value) {
            storage.putBoolean(activateAudioMenuKey, value)
        }
    override var audioMenuSpeechRate: Float
        get() = storage.getFloat(audioMenuSpeechRateKey, 1.0f)
        set(value) {
            storage.putFloat(audioMenuSpeechRateKey, value)
        }
    override var audioMenuPitch: Float
        get() = storage.getFloat(audioMenuPitchKey, 1.0f)
        set(value) {
            storage.putFloat(audioMenuPitchKey, value)
        }

    /**
     * Codes are written out explicitly rather than taken from ordinals, so reordering the enum
     * keeps saved values valid. The when covers every constant, so a new constant fails to compile
     * until it gets a code, and decodeMessage must learn that code too.
     */
    private fun encodeMessage(messagePreference: PointsOfInterestMessagePreference): Int {
        return when(messagePreference) {
            PointsOfInterestMessagePreference.JINGLE -> 1
            PointsOfInterestMessagePreference.MESSAGE_1 -> 2
            PointsOfInterestMessagePreference.JINGLE_AND_MESSAGE_1 -> 3
            PointsOfInterestMessagePreference.ALL -> 4
        }
    }

    /**
     * Any code other than 1 to 4, including null from an absent key, gives JINGLE_AND_MESSAGE_1.
     */
    private fun decodeMessage(raw: Int?): PointsOfInterestMessagePreference {
        return when(raw) {
            1 -> PointsOfInterestMessagePreference.JINGLE
            2 -> PointsOfInterestMessagePreference.MESSAGE_1
            3 -> PointsOfInterestMessagePreference.JINGLE_AND_MESSAGE_1
            4 -> PointsOfInterestMessagePreference.ALL
            else -> PointsOfInterestMessagePreference.JINGLE_AND_MESSAGE_1
        }
    }

    /**
     * VolumePreference declares NORMAL first, yet NORMAL is stored as 2, because these codes do
     * not follow declaration order.
     */
    private fun encodeVolume(volumePreference: VolumePreference): Int {
        return when(volumePreference) {
            VolumePreference.LOW -> 1
            VolumePreference.NORMAL -> 2
            VolumePreference.HIGH -> 3
        }
    }

    /**
     * Null, or an unknown code such as 0 or 5, decodes to NORMAL.
     */
    private fun decodeVolume(raw: Int?): VolumePreference {
        return when(raw) {
            1 -> VolumePreference.LOW
            2 -> VolumePreference.NORMAL
            3 -> VolumePreference.HIGH
            else -> VolumePreference.NORMAL
        }
    }

    private fun encodeBeaconsTriggeredAutomatically(value: BeaconsTriggeredAutomaticallyPreference): Int {
        return when(value) {
            BeaconsTriggeredAutomaticallyPreference.POINT_OF_INTEREST -> 1
            BeaconsTriggeredAutomaticallyPreference.AUDIBLE_PEDESTRIAN_SIGNAL -> 2
            BeaconsTriggeredAutomaticallyPreference.ALL -> 3
        }
    }

    /**
     * Null or any code outside 1 to 3 decodes to POINT_OF_INTEREST, matching reset.
     */
    private fun decodeBeaconsTriggeredAutomatically(raw: Int?): BeaconsTriggeredAutomaticallyPreference {
        return when(raw) {
            1 -> BeaconsTriggeredAutomaticallyPreference.POINT_OF_INTEREST
            2 -> BeaconsTriggeredAutomaticallyPreference.AUDIBLE_PEDESTRIAN_SIGNAL
            3 -> BeaconsTriggeredAutomaticallyPreference.ALL
            else -> BeaconsTriggeredAutomaticallyPreference.POINT_OF_INTEREST
        }
    }
}
