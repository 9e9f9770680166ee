package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR

/**
 * An enum used to list all the kinds of Beacons we can encounter.
 */
enum class BeaconKind(val label: StringDesc) {
	/**
	 * Each kind holds its default display label as a localized resource rather than a resolved
	 * string.
	 */
	POINT_OF_INTEREST(MR.strings.SoundBeacon_defaultName.desc()),
	AUDIBLE_PEDESTRIAN_SIGNAL(MR.strings.PedestrianLightBeacon_defaultName.desc()),
	BLE_REMOTE(MR.strings.BLERemote_defaultName.desc()),
	BUS_STOP_REQUEST(MR.strings.BusStopRequest_defaultName.desc())
}
