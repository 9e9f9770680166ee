/*
 * Wraps this provider so that found beacons are filtered through the given in-range strategy.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons

fun CanProvideBeacons.onlyBeaconsInRangeAccordingTo(strategy: InRangeBeaconsStrategy) =
    InRangeBeaconsProvider(strategy, this)
