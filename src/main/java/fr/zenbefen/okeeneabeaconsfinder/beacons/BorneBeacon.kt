/*
 * Defines a point-of-interest beacon on top of OldPointOfInterestBeacon, passing its advertisement
 * data, peripheral, communicator and reader up unchanged with the sound beacon default name.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation

/**
 * Point of interest beacon offering only a replay action.
 */
class BorneBeacon(
		advertisementData: AdvertisementData,
		peripheral: PeripheralWrapper,
		communicator: CanCommunicateWithPeripheral,
		myMovEOInformationReader: CanReadMyMovEOInformation,
) : OldPointOfInterestBeacon(
		advertisementData,
		peripheral,
		communicator,
		MR.strings.SoundBeacon_defaultName.desc(),
		myMovEOInformationReader
) {
	/**
	 * Setting moreInformation to null leaves that action out, while replay reuses the shared
	 * point-of-interest labels.
	 */
	override val actionsTexts: BeaconActionsTexts = BeaconActionsTexts(
			replay = BeaconActionTexts.Replay.pointOfInterest,
			moreInformation = null
	)
}
