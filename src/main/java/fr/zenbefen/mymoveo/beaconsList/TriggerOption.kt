package fr.zenbefen.mymoveo.beaconsList

/**
 * Whether the user triggers the beacons (MANUAL) or the beacons of the kinds chosen in the settings
 * are triggered on their own (AUTOMATIC).
 */
enum class TriggerOption {
    MANUAL,
    AUTOMATIC
}
