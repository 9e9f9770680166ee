/*
 * Result row of the names-by-beacon query: one name, its language id and ISO code, and the
 * beacon's default language id.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

public data class SelectNamesByBeaconIdentifier(
  public val isoLanguageCode: String?,
  public val name: String,
  public val languageIdentifier: Long,
  public val defaultLanguageIdentifier: Long?
) {
  /**
   * Lists each field on its own line, with null shown as "null".
   */
  public override fun toString(): String = """
  |SelectNamesByBeaconIdentifier [
  |  isoLanguageCode: $isoLanguageCode
  |  name: $name
  |  languageIdentifier: $languageIdentifier
  |  defaultLanguageIdentifier: $defaultLanguageIdentifier
  |]
  """.trimMargin()
}
