/*
 * Tells whether a given LanguagePreference equals the one currently held in UserPreferences.
 */
package fr.zenbefen.okeeneabeaconsfinder.settings

import com.nordenor.beacons.LanguagePreference

fun UserPreferences.isLanguageSelected(languagePreference: LanguagePreference): Boolean {
    return this.languagePreference == languagePreference
}
