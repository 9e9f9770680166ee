/*
 * Immutable row of the LocalizedName table, pairing one beacon's name with the language it is
 * written in.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

public data class LocalizedName(
  public val Identifier: Long,
  public val BeaconIdentifier: Long,
  public val LanguageIdentifier: Long,
  public val Name: String
) {
  /**
   * Prints each column on its own line inside brackets.
   */
  public override fun toString(): String = """
  |LocalizedName [
  |  Identifier: $Identifier
  |  BeaconIdentifier: $BeaconIdentifier
  |  LanguageIdentifier: $LanguageIdentifier
  |  Name: $Name
  |]
  """.trimMargin()
}
