package fr.zenbefen.okeeneabeaconsfinder.discreetListening

/**
 * Writable view of the same setting the read interface exposes.
 */
interface DiscreetListeningUserPreferencesWrite {
    var discreetListeningEnabled: Boolean
}
