/*
 * Wraps this provider so that beacons which cannot be triggered are filtered out.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons

fun  CanProvideBeacons.hidingBeaconsWhichCannotBeTriggered() =
   HidingBeaconsWhichCannotBeTriggeredProvider(this)
