package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

import java.util.Date

/**
 * getNow defaults to the system clock and can be swapped for a fixed time.
 */
fun CanProvideBeacons.triggeringBeaconAutomatically(
    preferences: UserPreferences,
    getNow: () -> Date = { Date() },
): TriggeringBeaconsAutomaticallyProvider = TriggeringBeaconsAutomaticallyProvider(
    preferences,
    this,
    getNow,
)
