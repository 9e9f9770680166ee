/*
 * Maps each supported two-letter language code to a constant and turns a stored code into one,
 * falling back to the device's language and then to English; each constant also carries a display
 * name taken from Locale.
 */
package com.nordenor.beacons

import fr.zenbefen.okeeneabeaconsfinder.utils.Locale

enum class LanguagePreference(val isoLanguageCode: String) {
    FRENCH("fr"),
    ENGLISH("en"),
    SPANISH("es"),
    GERMAN("de"),
    DUTCH("nl"),
    PORTUGUESE("pt"),
    ITALIAN("it"),
    CHINESE("zh"),
    JAPANESE("ja"),
    KOREAN("ko"),
    VIETNAMESE("vi"),
    RUSSIAN("ru"),
    SWEDISH("sv"),
    DANISH("da"),
    FINNISH("fi"),
    /**
     * Matching is exact, so a code of "no" finds no constant.
     */
    NORWEGIAN("nb"),
    ARABIC("ar"),
    TURKISH("tr"),
    GREEK("el"),
    INDONESIAN("id"),
    MALAY("ms"),
    THAI("th"),
    HINDI("hi"),
    HUNGARIAN("hu"),
    POLISH("pl"),
    CZECH("cs"),
    SLOVAK("sk"),
    UKRAINIAN("uk"),
    CATALAN("ca"),
    ROMANIAN("ro"),
    CROATIAN("hr"),
    HEBREW("he");

    companion object {
        /**
         * A null or unknown code gives devicePreferredLanguage, never null.
         */
        fun fromStringOrDefault(languageCode: String?): LanguagePreference =
            languageFrom(languageCode) ?: devicePreferredLanguage

        // Resolved once; falls back to English when the device language is not supported.
        val devicePreferredLanguage: LanguagePreference =
            values().firstOrNull { it.isoLanguageCode == Locale.devicePreferredLanguageTwoLettersCode() } ?: ENGLISH

        private fun languageFrom(twoLettersCode: String?): LanguagePreference? =
            values().firstOrNull { it.isoLanguageCode == twoLettersCode }
    }

    /**
     * Computed once per constant when the enum initializes; empty when Locale has no name.
     */
    val localizedName: String =
        Locale.localizedNameFor(isoLanguageCode) ?: ""
}
