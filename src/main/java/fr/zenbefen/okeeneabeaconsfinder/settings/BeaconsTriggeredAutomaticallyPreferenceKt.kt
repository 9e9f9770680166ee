/*
 * Compares the stored option by equality rather than match, so a stored ALL gives false for
 * POINT_OF_INTEREST.
 */
package fr.zenbefen.okeeneabeaconsfinder.settings

fun UserPreferences.areBeaconsTriggeredAutomatically(
    preference: BeaconsTriggeredAutomaticallyPreference
): Boolean {
    return beaconsTriggeredAutomatically == preference
}
