/*
 * Checks a VolumePreference against the current one; JvmName sets the JVM class name to
 * VolumePreferenceKt.
 */
@file:JvmName("VolumePreferenceKt")

package fr.zenbefen.okeeneabeaconsfinder.settings

fun UserPreferences.isVolumePreferenceSelected(volumePreference: VolumePreference): Boolean {
    return this.volumePreference == volumePreference
}
