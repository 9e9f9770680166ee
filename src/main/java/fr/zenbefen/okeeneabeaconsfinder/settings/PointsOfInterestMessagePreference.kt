package fr.zenbefen.okeeneabeaconsfinder.settings

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Message

/**
 * User wants a "jingle" and/or a "message 1" when an information beacon is triggered.
 */
enum class PointsOfInterestMessagePreference(
    /**
     * Title of the option to be displayed in the settings to allow the user to change the
     * configured message.
     */
    val title: StringDesc,

    /**
     * Optional subtitle of the option to be displayed in the settings.
     */
    val subtitle: StringDesc?,

    /**
     * Whether a jingle, a message, or both should be played when an information
     * [fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind.POINT_OF_INTEREST] is triggered.
     */
    val message: Message,
)
{
    /**
     * Each constant carries the protocol Message of the same name, so the setting maps one-to-one
     * onto it. This one is subtitled as the default and is the initial value in
     * InMemoryUserPreferences.
     */
    JINGLE_AND_MESSAGE_1(
        title = MR.strings.SoundBeaconsSettingsScreen_informationSection_option_jingleAndMessage1.desc(),
        subtitle = MR.strings.Settings_option_byDefault.desc(),
        message = Message.JINGLE_AND_MESSAGE_1,
    ),

    JINGLE(
        title = MR.strings.SoundBeaconsSettingsScreen_informationSection_option_jingle.desc(),
        subtitle = null,
        message = Message.JINGLE,
    ),

    /**
     * Apart from the default option, this is the only one with a subtitle, used here as a
     * description.
     */
    MESSAGE_1(
        title = MR.strings.SoundBeaconsSettingsScreen_informationSection_option_message1.desc(),
        subtitle = MR.strings.SoundBeaconsSettingsScreen_informationSection_option_message1_description.desc(),
        message = Message.MESSAGE_1,
    ),

    ALL(
        title = MR.strings.SoundBeaconsSettingsScreen_informationSection_option_all.desc(),
        subtitle = null,
        message = Message.ALL,
    )
}
