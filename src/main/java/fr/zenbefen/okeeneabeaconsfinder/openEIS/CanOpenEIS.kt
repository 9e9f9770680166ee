package fr.zenbefen.okeeneabeaconsfinder.openEIS

/**
 * Opens the EIS app on the beacon with this identifier.
 */
interface CanOpenEIS {
    fun openEISForBeaconWithIdentifier(identifier: String)
}
