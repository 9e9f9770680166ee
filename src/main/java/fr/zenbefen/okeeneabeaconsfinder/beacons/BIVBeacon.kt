/*
 * Models a point-of-interest beacon that reports itself as always in range and cannot stop its
 * message. Trigger and replay send the same BIV trigger command and ignore the options. More
 * information instead opens the EIS for an identifier derived from the advertisement data and the
 * peripheral. The EIS opener is injected and is used only by moreInformation.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanIdentifyBIVBeacon
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation

class BIVBeacon(
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral,
    private val eisOpener: CanOpenEIS,
    myMovEOInformationReader: CanReadMyMovEOInformation
) :
    InformedBeacon(
        MR.strings.BivUcineo_defaultName.desc(),
        advertisementData,
        peripheral,
        communicator,
        myMovEOInformationReader
    ),
    CanIdentifyBIVBeacon {
    override val canStopMessageBroadcasting = false

    override val kind: BeaconKind
        get() = BeaconKind.POINT_OF_INTEREST

    override
    val actionsTexts: BeaconActionsTexts = BeaconActionsTexts(
        replay = BeaconActionTexts.Replay.pointOfInterest,
        moreInformation = BeaconActionTexts.MoreInformation.openEIS
    )

    override val isAlwaysInRange = true

    override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        sendCommand(Command.bivTrigger(), onComplete = onComplete)
    }

    override fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        // Replay is identical to trigger: both send Command.bivTrigger regardless of volume or
        // language.
        sendCommand(Command.bivTrigger(), onComplete = onComplete)
    }

    override fun cancelTriggering(onComplete: (Exception?) -> Unit) {
        // Doesn't have to implement
    }

    override fun moreInformation(options: BeaconTriggerOptions, onComplete:  (Exception?) -> Unit) {
        // The identifier is computed from this beacon's own advertisement data and peripheral, so
        // it needs no information from the options.
        this.eisOpener.openEISForBeaconWithIdentifier(
            eisIdentifierFor(
                this.advertisementData,
                this.peripheral
            )
        )
        // Success is reported as soon as the open request returns. Nothing here waits for the EIS
        // or checks its outcome.
        onComplete(null)
    }
}
