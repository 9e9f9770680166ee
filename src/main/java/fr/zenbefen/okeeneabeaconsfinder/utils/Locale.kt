/*
 * Reads the default locale's language code, and names a language tag in the default locale.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

object Locale {
    fun devicePreferredLanguageTwoLettersCode(): String = java.util.Locale.getDefault().language
    fun localizedNameFor(languageCode: String): String = java.util.Locale.forLanguageTag(languageCode).displayName
}
