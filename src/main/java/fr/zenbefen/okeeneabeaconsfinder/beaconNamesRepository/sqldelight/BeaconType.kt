/*
 * Row pairing a beacon type identifier with its name, printed by toString across four lines.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

data class BeaconType (
    val Identifier: Long,
    val Name: String
) {
    override fun toString(): String = """
  |BeaconType [
  |  Identifier: $Identifier
  |  Name: $Name
  |]
  """.trimMargin()
}
