/*
 * Row describing one language: identifier, English name, ISO 639-1 code and a nullable native
 * name, with a multiline toString.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

data class AvailableLanguage (
    val Identifier: Long,
    val EnglishName: String,
    val ISO_639_1: String,
    val NativeName: String?
) {
    override fun toString(): String = """
  |AvailableLanguage [
  |  Identifier: $Identifier
  |  EnglishName: $EnglishName
  |  ISO_639_1: $ISO_639_1
  |  NativeName: $NativeName
  |]
  """.trimMargin()
}
