/*
 * Row for a card model: identifier, name, and BLEenabled stored as a Long rather than a Boolean.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

data class CardModel (
    val Identifier: Long,
    val BLEenabled: Long,
    val Name: String
) {
    override fun toString(): String = """
  |CardModel [
  |  Identifier: $Identifier
  |  BLEenabled: $BLEenabled
  |  Name: $Name
  |]
  """.trimMargin()
}
