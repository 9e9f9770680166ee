/*
 * Builds the SettingsViewModel for each settings screen from UserPreferences. forSettings picks
 * one private builder per Preference.Settings value. Each builder makes sections of options whose
 * selected state is read from the preferences when the model is built. Each builder also attaches
 * callbacks that write the chosen value back. Option lists and the arrays that the callbacks index
 * into come from the same ordered entries, so a selected index maps back to the entry shown at
 * that position. The audio menu builder also applies rate and pitch changes straight to the given
 * TextToSpeech.
 */
package fr.zenbefen.mymoveo.settings

import android.speech.tts.TextToSpeech

import com.nordenor.beacons.LanguagePreference

import dev.icerock.moko.resources.format
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.desc.strResDesc

import fr.zenbefen.mymoveo.R
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.settings.BeaconsTriggeredAutomaticallyPreference
import fr.zenbefen.okeeneabeaconsfinder.settings.PointsOfInterestMessagePreference
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference
import fr.zenbefen.okeeneabeaconsfinder.settings.areBeaconsTriggeredAutomatically
import fr.zenbefen.okeeneabeaconsfinder.settings.isLanguageSelected
import fr.zenbefen.okeeneabeaconsfinder.settings.isPointOfInterestMessagePreferenceSelected
import fr.zenbefen.okeeneabeaconsfinder.settings.isVolumePreferenceSelected
import fr.zenbefen.okeeneabeaconsfinder.utils.byMovingElementToTopWhere

/**
 * Returns null for any Preference.Settings value not matched below, so callers must handle a
 * missing screen. The textToSpeech argument is only forwarded for AUDIO_MENU.
 */
fun SettingsViewModel.Companion.forSettings(
    settings: Preference.Settings,
    preferences: UserPreferences,
    textToSpeech: TextToSpeech,
): SettingsViewModel? =
    when (settings) {
        Preference.Settings.AUTOMATIC_TRIGGER -> forBeaconsTriggeredAutomatically(preferences)
        Preference.Settings.POINTS_OF_INTEREST -> forPointOfInterestsUsing(preferences)
        Preference.Settings.VOLUME -> forVolumeUsing(preferences)
        Preference.Settings.LANGUAGE -> forLanguageUsing(preferences)
        Preference.Settings.SHOW_AUDIBLE_PEDESTRIAN_SIGNAL_DUPLICATES -> forShowingPedestrianSignalDuplicatesUsing(preferences)
        // Only the audio menu builder needs the TextToSpeech, because its callbacks push new rate
        // and pitch values to the engine as well as storing them.
        Preference.Settings.AUDIO_MENU -> forAudioMenuUsing(preferences, textToSpeech)
        else -> null
    }

/**
 * Shows the discreet listening choice under the what's-new title, using MR shared resources. "Yes"
 * sits at index 0, so selecting index 0 enables discreet listening and any other index disables
 * it. The selected flags are the current value and its negation, so exactly one option is marked.
 */
fun SettingsViewModel.Companion.forPresentingDiscreetListeningFeature(preferences: UserPreferences): SettingsViewModel =
    SettingsViewModel(
        title = MR.strings.WhatsNewScreen_title.desc(),
        sections = listOf(
            SettingsViewModel.Section(
                title = MR.strings.SoundBeaconsSettingsScreen_discreetListeningSection_title.desc(),
                subtitle = MR.strings.SoundBeaconsSettingsScreen_discreetListeningSection_description.desc(),
                options = listOf(
                    SettingsViewModel.Option.choice(
                        title = MR.strings.Action_Yes.desc(),
                        subtitle = null,
                        isSelected = preferences.discreetListeningEnabled
                    ),
                    SettingsViewModel.Option.choice(
                        title = MR.strings.Action_No.desc(),
                        subtitle = MR.strings.Settings_option_byDefault.desc(),
                        isSelected = !preferences.discreetListeningEnabled,
                    )
                ),
                onOptionSelected = { index -> preferences.discreetListeningEnabled = index == 0 }
            ),
        ),
    )

/**
 * Builds two sections: which automatic-trigger mode is active, and the interval between two
 * automatic triggers. Each section has its own callback writing a separate preference.
 */
private fun SettingsViewModel.Companion.forBeaconsTriggeredAutomatically(preferences: UserPreferences): SettingsViewModel {
    // Kept as an array so that the index received in onOptionSelected selects the same entry that
    // produced the option at that position.
    val beaconsTriggeredAutomaticallyOptions = BeaconsTriggeredAutomaticallyPreference.entries.toTypedArray()
    // Interval choices, stored in preferences as UInt. Selecting index 2 stores 15u. Only 10 is
    // labelled as the default. If the stored interval is none of 5, 10 or 15, no interval option
    // is marked selected.
    val durations = listOf(5, 10, 15)
    // Each option's isSelected is computed once here, so it reflects the preferences at build time
    // only.
    return SettingsViewModel(
        title = MR.strings.MyPreferencesScreen_automaticTriggeringSettings.desc(),
        sections = listOf(
            SettingsViewModel.Section(
                title = MR.strings.AutomaticTriggeringSettings_section_title.desc(),
                options = beaconsTriggeredAutomaticallyOptions.map { automaticTriggeringOption ->
                    SettingsViewModel.Option.choice(
                        title = automaticTriggeringOption.title,
                        subtitle = automaticTriggeringOption.subtitle,
                        isSelected = preferences.areBeaconsTriggeredAutomatically(automaticTriggeringOption),
                    )
                },
                onOptionSelected = { index -> preferences.beaconsTriggeredAutomatically = beaconsTriggeredAutomaticallyOptions[index] }
            ),
            SettingsViewModel.Section(
                title = MR.strings.AutomaticTriggeringSettings_intervalSection_title.desc(),
                options = durations.map { duration ->
                    SettingsViewModel.Option.choice(
                        title = MR.strings.AutomaticTriggeringSettings_intervalSection_option.format(duration),
                        subtitle = if (duration == 10) MR.strings.Settings_option_byDefault.desc() else null,
                        isSelected = preferences.intervalBetweenTwoAutomaticTriggers == duration.toUInt()
                    )
                },
                onOptionSelected = { index -> preferences.intervalBetweenTwoAutomaticTriggers = durations[index].toUInt() }
            )
        )
    )
}

/**
 * Builds two sections: the point-of-interest message mode, and a discreet listening yes/no toggle.
 * The toggle behaves like forPresentingDiscreetListeningFeature but uses Android R string
 * resources through strResDesc instead of MR ones.
 */
private fun SettingsViewModel.Companion.forPointOfInterestsUsing(preferences: UserPreferences): SettingsViewModel {
    // Options are built from this array's list view and the callback indexes the array itself, so
    // both share one order.
    val messagePreferences = PointsOfInterestMessagePreference.entries.toTypedArray()
    return SettingsViewModel(
        title = R.string.SoundBeaconsSettingsScreen_title.strResDesc(),
        sections = listOf(
            SettingsViewModel.Section(
                subtitle = R.string.SoundBeaconsSettingsScreen_informationSection_description.strResDesc(),
                options = viewModelsForMessage(messagePreferences.asList(), preferences),
                onOptionSelected = { index -> preferences.pointOfInterestMessagePreference = messagePreferences[index] }
            ),
            SettingsViewModel.Section(
                title = R.string.SoundBeaconsSettingsScreen_discreetListeningSection_title.strResDesc(),
                subtitle = R.string.SoundBeaconsSettingsScreen_discreetListeningSection_description.strResDesc(),
                options = listOf(
                    SettingsViewModel.Option.choice(
                        title = R.string.Action_Yes.strResDesc(),
                        subtitle = null,
                        isSelected = preferences.discreetListeningEnabled
                    ),
                    SettingsViewModel.Option.choice(
                        title = R.string.Action_No.strResDesc(),
                        subtitle = R.string.Settings_option_byDefault.strResDesc(),
                        isSelected = !preferences.discreetListeningEnabled,
                    )
                ),
                onOptionSelected = { index -> preferences.discreetListeningEnabled = index == 0 }
            ),
        )
    )
}

/**
 * Maps each message preference to a choice option in the given order, marking it selected when
 * preferences report it as the current one. Callers rely on the order being kept so indices line
 * up with their source list.
 */
private fun SettingsViewModel.Companion.viewModelsForMessage(
    messagePreferences: List<PointsOfInterestMessagePreference>,
    preferences: UserPreferences,
): List<SettingsViewModel.Option> =
    messagePreferences.map { messagePreference ->
        SettingsViewModel.Option.choice(
            title = messagePreference.title,
            subtitle = messagePreference.subtitle,
            isSelected = preferences.isPointOfInterestMessagePreferenceSelected(messagePreference),
        )
    }

/**
 * Single-section screen. subtitle is set to null and an extra subDescription explains the volume
 * options.
 */
private fun SettingsViewModel.Companion.forVolumeUsing(preferences: UserPreferences): SettingsViewModel {
    // The callback indexes this array while the options come from its list view, keeping option
    // positions and stored values in step.
    val volumePreferences = VolumePreference.entries.toTypedArray()
    return SettingsViewModel(
        title = R.string.MyPreferencesScreen_volumeSettings.strResDesc(),
        sections = listOf(
            SettingsViewModel.Section(
                subtitle = null,
                subDescription = R.string.VolumeSettingsScreen_informationSection_subDescription.strResDesc(),
                options = viewModelsForVolume(volumePreferences.asList(), preferences),
                onOptionSelected = { index -> preferences.volumePreference = volumePreferences[index] }
            ),
        )
    )
}

/**
 * Turns each volume preference into a choice option in list order, with its title, subtitle and
 * whether preferences report it as selected.
 */
private fun SettingsViewModel.Companion.viewModelsForVolume(
    volumePreferences: List<VolumePreference>,
    preferences: UserPreferences,
): List<SettingsViewModel.Option> =
    volumePreferences.map { volumePreference ->
        SettingsViewModel.Option.choice(
            title = volumePreference.title,
            subtitle = volumePreference.subtitle,
            isSelected = preferences.isVolumePreferenceSelected(volumePreference),
        )
    }

/**
 * Builds one section listing every language preference, reordered before use.
 */
private fun SettingsViewModel.Companion.forLanguageUsing(preferences: UserPreferences): SettingsViewModel {
    // The currently selected language is listed first
    val languages = LanguagePreference
        .entries
        .toTypedArray()
        .byMovingElementToTopWhere { language -> preferences.isLanguageSelected(language) }
    // Options and the callback share the same reordered languages list, so a tapped index stores
    // the language shown at that row, not the entry at that position in the original enum order.
    return SettingsViewModel(
        title = R.string.MyPreferencesScreen_languageSettings.strResDesc(),
        sections = listOf(
            SettingsViewModel.Section(
                subtitle = R.string.LanguageSettingsScreen_section_description.strResDesc(),
                options = viewModelsForLanguage(languages, preferences),
                onOptionSelected = { index -> preferences.languagePreference = languages[index] }
            )
        )
    )
}

/**
 * Uses each language's localizedName as a raw description with no subtitle, and marks the one
 * preferences report as selected.
 */
private fun SettingsViewModel.Companion.viewModelsForLanguage(
    languages: List<LanguagePreference>,
    preferences: UserPreferences,
): List<SettingsViewModel.Option> =
    languages.map { language ->
        SettingsViewModel.Option.choice(
            title = language.localizedName.desc(),
            subtitle = null,
            isSelected = preferences.isLanguageSelected(language),
        )
    }

/**
 * Yes/no toggle for showing audible pedestrian signal duplicates. The section title repeats the
 * screen title. Index 0 ("yes") turns the setting on and index 1 ("no", the default) turns it off.
 */
private fun SettingsViewModel.Companion.forShowingPedestrianSignalDuplicatesUsing(preferences: UserPreferences) =
    SettingsViewModel(
        title = R.string.MyPreferencesScreen_pedestrianLightDuplicatesSettings.strResDesc(),
        sections = listOf(
            SettingsViewModel.Section(
                title = R.string.MyPreferencesScreen_pedestrianLightDuplicatesSettings.strResDesc(),
                subtitle = null,
                options = listOf(
                    SettingsViewModel.Option.choice(
                        title = R.string.PedestrianLightDuplicatesSettingsScreen_informationSection_yes.strResDesc(),
                        subtitle = null,
                        isSelected = preferences.showPedestrianSignalDuplicates,
                    ),
                    SettingsViewModel.Option.choice(
                        title = R.string.PedestrianLightDuplicatesSettingsScreen_informationSection_no.strResDesc(),
                        subtitle = R.string.Settings_option_byDefault.strResDesc(),
                        isSelected = !preferences.showPedestrianSignalDuplicates,
                    ),
                ),
                onOptionSelected = { index ->
                    preferences.showPedestrianSignalDuplicates = index == 0
                },
            ),
        )
    )

/**
 * Three sections: an on/off audio menu toggle, then speech rate and pitch sliders. Unlike the
 * other yes/no sections, "No" comes first here, so only index 1 activates the menu. Each slider
 * shows tenths as integers from 5 to 30, meaning 0.5 to 3.0. A stored rate of 1.0 shows as 10, and
 * moving the slider to 15 stores 1.5 and calls setSpeechRate(1.5). Conversion truncates, so a
 * stored 1.25 shows as 12. The pitch slider has empty end labels and calls setPitch the same way.
 */
private fun SettingsViewModel.Companion.forAudioMenuUsing(
    preferences: UserPreferences,
    textToSpeech: TextToSpeech,
) =
    SettingsViewModel(
        title = MR.strings.MyPreferencesScreen_audioMenuSettings.desc(),
        sections = listOf(
            SettingsViewModel.Section(
                title = MR.strings.AudioMenuSettings_section_title.desc(),
                subtitle = MR.strings.AudioMenuSettings_section_description.desc(),
                subDescription = MR.strings.AudioMenuSettings_section_subDescription.desc(),
                options = listOf(
                    SettingsViewModel.Option.choice(
                        title = MR.strings.Action_No.desc(),
                        subtitle = MR.strings.Settings_option_byDefault.desc(),
                        isSelected = !preferences.activateAudioMenu,
                    ),
                    SettingsViewModel.Option.choice(
                        title = MR.strings.Action_Yes.desc(),
                        subtitle = null,
                        isSelected = preferences.activateAudioMenu,
                    ),
                ),
                onOptionSelected = { index ->
                    preferences.activateAudioMenu = index == 1
                },
            ),
            SettingsViewModel.Section(
                title = MR.strings.AudioMenuSettings_rateSection_title.desc(),
                options = listOf(
                    SettingsViewModel.Option.range(
                        minimumValueText = MR.strings.AudioMenuSettings_rateSection_option_slow.desc(),
                        maximumValueText = MR.strings.AudioMenuSettings_rateSection_option_fast.desc(),

                        minimumValue = 5,
                        maximumValue = 30,

                        accessibilityLabel = MR.strings.AudioMenuSettings_rateSection_title.desc(),
                        value = (preferences.audioMenuSpeechRate * 10).toInt()
                    )
                ),
                onRangeSelected = { value, _ ->
                    preferences.audioMenuSpeechRate = value / 10f
                    textToSpeech.setSpeechRate(preferences.audioMenuSpeechRate)
                }
            ),
            SettingsViewModel.Section(
                title = MR.strings.AudioMenuSettings_pitchSection_title.desc(),
                options = listOf(
                    SettingsViewModel.Option.range(
                        minimumValueText = StringDesc.Raw(""),
                        maximumValueText = StringDesc.Raw(""),

                        minimumValue = 5,
                        maximumValue = 30,

                        accessibilityLabel = MR.strings.AudioMenuSettings_pitchSection_title.desc(),
                        value = (preferences.audioMenuPitch * 10).toInt()
                    )
                ),
                onRangeSelected = { value, _ ->
                    preferences.audioMenuPitch = value / 10f
                    textToSpeech.setPitch(preferences.audioMenuPitch)
                }
            ),
        ),
    )
