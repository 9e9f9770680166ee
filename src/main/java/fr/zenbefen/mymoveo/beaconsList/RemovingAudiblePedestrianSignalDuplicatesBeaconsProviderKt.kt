/*
 * Adds a chaining extension that wraps the receiver provider in the duplicate-removing decorator,
 * driven by the given preferences.
 */
@file:JvmName("RemovingAudiblePedestrianSignalDuplicatesBeaconsProviderKt")

package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

fun CanProvideBeacons.removingAudiblePedestrianSignalDuplicatesAccordingTo(preferences: UserPreferences) = RemovingAudiblePedestrianSignalDuplicatesBeaconsProvider(preferences, this)
