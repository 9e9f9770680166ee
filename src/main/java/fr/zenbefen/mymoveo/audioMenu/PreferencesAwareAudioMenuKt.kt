/*
 * Extension that wraps the receiver in a PreferencesAwareAudioMenu so activation obeys the given
 * user preferences.
 */
@file:JvmName("PreferencesAwareAudioMenuKt")

package fr.zenbefen.mymoveo.audioMenu

import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

fun CanTriggerAudioMenu.activatedAccordingToPreferences(
    preferences: UserPreferences
) : PreferencesAwareAudioMenu {
    return PreferencesAwareAudioMenu(decorated = this, preferences = preferences)
}
