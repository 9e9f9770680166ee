/*
 * Tells whether the given option equals the stored point-of-interest message preference.
 */
package fr.zenbefen.okeeneabeaconsfinder.settings

fun UserPreferences.isPointOfInterestMessagePreferenceSelected(
    messagePreference: PointsOfInterestMessagePreference
): Boolean {
    return pointOfInterestMessagePreference == messagePreference
}
