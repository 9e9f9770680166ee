package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

/**
 * Gives the two-letter ISO 639-1 code of the language the user chose, e.g. "fr".
 */
interface CanProvideLanguageCode {
    val currentLanguageCode: String
}
