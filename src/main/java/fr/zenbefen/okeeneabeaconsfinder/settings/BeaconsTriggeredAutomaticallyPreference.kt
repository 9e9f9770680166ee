package fr.zenbefen.okeeneabeaconsfinder.settings

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind

/**
 * Selects the beacons whose information is to be read automatically when the user approaches them.
 */
enum class BeaconsTriggeredAutomaticallyPreference(
    /**
     * Title of the option to be displayed in the settings to allow the user to choose which
     * beacons are to be triggered automatically.
     */
    val title: StringDesc,

    /**
     * Subtitle of the option to be displayed in the settings to indicate which option is selected
     * by default.
     */
    val subtitle: StringDesc? = null,
)
{
    /**
     * This is the option subtitled as the default, and InMemoryUserPreferences starts with it.
     */
    POINT_OF_INTEREST(
        title = MR.strings.AutomaticTriggeringSettings_section_option_sound.desc(),
        subtitle = MR.strings.Settings_option_byDefault.desc(),
    ) {
        override fun match(kind: BeaconKind): Boolean =
            (kind == BeaconKind.POINT_OF_INTEREST)
    },

    AUDIBLE_PEDESTRIAN_SIGNAL(
        title = MR.strings.AutomaticTriggeringSettings_section_option_pedestrianLight.desc(),
    ) {
        override fun match(kind: BeaconKind): Boolean =
            (kind == BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL)
    },

    /**
     * Matches every kind, including kinds no other option covers.
     */
    ALL(
        title = MR.strings.AutomaticTriggeringSettings_section_option_all.desc()
    ) {
        override fun match(kind: BeaconKind): Boolean = true
    };

    /**
     * Each constant decides whether beacons of the given kind are triggered automatically under
     * it.
     */
    abstract fun match(kind: BeaconKind): Boolean
}
