package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository

/**
 * Can be tasked to provide a beacon's name, by a beacon actual id, composed of two
 * integers - major and minor.
 */
interface CanRetrieveBeaconNames {
    /**
     * Returns null when no name is known for this major and minor pair.
     */
    fun nameFor(major: Int, minor: Int): String?
}
