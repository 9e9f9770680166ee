/*
 * Builds one Preference for each Preference.Settings value, handing each the user preferences and
 * the four callbacks, and exposes a PreferenceViewModel for each one in the same order. Because
 * the two lists line up, an index from the list view selects the matching Preference.
 */
package fr.zenbefen.mymoveo.settings

import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.alerts.AlertViewModel
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

class MyPreferencesViewModel(
    private val userPreferences: UserPreferences,
    private val onOpenSettings: (Preference.Settings) -> Unit,
    private val onShowAlert: (AlertViewModel) -> Unit,
    private val onContactSupport: () -> Unit,
    private val onShowHelp: () -> Unit
) {
    /**
     * Row order follows the declaration order of Preference.Settings.
     */
    private val _preferences = Preference.Settings.values().map {
        Preference(it, this.userPreferences, this.onOpenSettings, this.onShowAlert, this.onContactSupport, this.onShowHelp)
    }
    val preferences = this._preferences.map { PreferenceViewModel(it) }
    val title get() = R.string.MyPreferencesScreen_title

    /**
     * An index outside the list makes the list lookup throw IndexOutOfBoundsException.
     */
    fun selectPreferenceAtIndex(position: Int) = this.preferenceAtIndex(position).select()
    private fun preferenceAtIndex(position: Int) = this._preferences[position]
}
