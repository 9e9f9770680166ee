/*
 * Null-object implementation returning null for every major and minor pair.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository

object EmptyBeaconNamesRepository : CanRetrieveBeaconNames {
    override fun nameFor(major: Int, minor: Int): String? {
        return null
    }
}
