package fr.zenbefen.okeeneabeaconsfinder.discreetListening

/**
 * Combines read and write access to the discreet listening setting.
 */
interface DiscreetListeningUserPreferences : DiscreetListeningUserPreferencesRead,
    DiscreetListeningUserPreferencesWrite
