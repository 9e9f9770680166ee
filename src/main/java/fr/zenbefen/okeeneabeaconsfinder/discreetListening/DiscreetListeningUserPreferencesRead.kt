package fr.zenbefen.okeeneabeaconsfinder.discreetListening

/**
 * Read-only view, for code that must not change the setting.
 */
interface DiscreetListeningUserPreferencesRead {
    val discreetListeningEnabled: Boolean
}
