package fr.zenbefen.okeeneabeaconsfinder.settings

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Volume

/**
 * User volume setting, on the app and remotely via BLE
 *
 * @property valueInDecibels: Volume as decibels
 * @property bleRemoteCode: Code of the volume for BLE communication
 */
enum class VolumePreference(val title: StringDesc, val subtitle: StringDesc?, val valueInDecibels: Int, val valueInSteps: Int, val bleRemoteCode: String) {
    /**
     * Steps are relative to NORMAL at 0, and bleRemoteCode is the signed step as text. NORMAL
     * alone has a subtitle, marking it as the default. Declaration order does not affect stored
     * values.
     */
    NORMAL(MR.strings.VolumeSettingsScreen_informationSection_option_normal.desc(), MR.strings.Settings_option_byDefault.desc(), 67, 0, "+0"),
    LOW(MR.strings.VolumeSettingsScreen_informationSection_option_low.desc(), null, 45, -2, "-2"),
    HIGH(MR.strings.VolumeSettingsScreen_informationSection_option_high.desc(), null, 84, 2, "+2"),
    ;

    val inDecibels: Volume
        get() = Volume(valueInDecibels, Volume.Format.Decibels)

    val inSteps: Volume
        get() = Volume(valueInSteps, Volume.Format.Steps)

    /**
     * Exhaustive over Volume.Format, so a new format fails compilation until it is mapped here.
     */
    fun inFormat(format: Volume.Format): Volume {
        return when(format) {
            Volume.Format.Decibels -> inDecibels
            Volume.Format.Steps -> inSteps
        }
    }
}
