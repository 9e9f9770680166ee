/*
 * Holds a beacon's replay texts plus optional more-information texts, where null means that action
 * is not offered.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

data class BeaconActionsTexts(
		val replay: BeaconActionTexts,
		val moreInformation: BeaconActionTexts?
)
