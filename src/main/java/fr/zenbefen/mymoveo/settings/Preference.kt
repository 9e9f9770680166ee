/*
 * One row of the preferences screen: the enum value picks its localized title and what selecting
 * it does. Each instance holds the callbacks supplied by the screen. select routes each value to
 * one of them, except reset, which builds a confirmation alert around userPreferences.
 */
package fr.zenbefen.mymoveo.settings

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.mymoveo.alerts.AlertViewModel
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

data class Preference(
    private val settings: Settings,
    private val userPreferences: UserPreferences,
    private val onOpenSettings: (Settings) -> Unit,
    private val onShowAlert: (AlertViewModel) -> Unit,
    private val onContactSupport: () -> Unit,
    private val onShowHelp: () -> Unit
) {

    /**
     * There are nine entries. The when in title has no else branch, so a new value must be given a
     * string before it compiles. The when in select does have an else branch, so a new value
     * silently goes to onOpenSettings.
     */
    enum class Settings {
        AUTOMATIC_TRIGGER,
        POINTS_OF_INTEREST,
        VOLUME,
        LANGUAGE,
        SHOW_AUDIBLE_PEDESTRIAN_SIGNAL_DUPLICATES,
        AUDIO_MENU,

        HELP,
        CONTACT_SUPPORT,
        RESET_SETTINGS
    }

    val title: StringDesc
        get() = when (settings) {
            Settings.AUTOMATIC_TRIGGER -> MR.strings.MyPreferencesScreen_automaticTriggeringSettings.desc()
            Settings.POINTS_OF_INTEREST -> MR.strings.MyPreferencesScreen_soundBeaconsSettings.desc()
            Settings.VOLUME -> MR.strings.MyPreferencesScreen_volumeSettings.desc()
            Settings.LANGUAGE -> MR.strings.MyPreferencesScreen_languageSettings.desc()
            Settings.SHOW_AUDIBLE_PEDESTRIAN_SIGNAL_DUPLICATES -> MR.strings.MyPreferencesScreen_pedestrianLightDuplicatesSettings.desc()
            Settings.AUDIO_MENU -> MR.strings.MyPreferencesScreen_audioMenuSettings.desc()

            Settings.HELP -> MR.strings.MyPreferencesScreen_helpSettings.desc()
            Settings.CONTACT_SUPPORT -> MR.strings.MyPreferencesScreen_contactSupportSettings.desc()
            Settings.RESET_SETTINGS -> MR.strings.MyPreferencesScreen_resetSettingsToDefaults.desc()
        }

    /**
     * Only HELP, CONTACT_SUPPORT and RESET_SETTINGS are handled directly. Every other value is
     * passed unchanged to onOpenSettings.
     */
    fun select() {
        when (settings) {
            Settings.HELP -> onShowHelp()
            Settings.CONTACT_SUPPORT -> onContactSupport()
            Settings.RESET_SETTINGS -> {
                // reset is wrapped in the alert's lambda rather than run here, so selecting the
                // entry only shows the alert. Preferences change only if that lambda is later
                // invoked.
                val alert = AlertViewModel.confirmationToResetSettings {
                    userPreferences.reset()
                }
                onShowAlert(alert)
            }

            else -> onOpenSettings(settings)
        }
    }

}
