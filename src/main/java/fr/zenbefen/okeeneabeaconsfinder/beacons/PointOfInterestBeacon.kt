/*
 * Wraps a point-of-interest beacon that answers every user action by sending a protocol command to
 * its peripheral through the inherited sendCommand. Each action chooses a plain or a discreet
 * command from options.discreetly and passes onComplete straight to sendCommand, so the caller
 * learns of success (null) or failure (an Exception) only by that path. The name, advertisement,
 * peripheral, communicator and reader are handed unchanged to InformedBeacon.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation

class PointOfInterestBeacon(
    defaultName: StringDesc,
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral,
    myMovEOInformationReader: CanReadMyMovEOInformation
) : InformedBeacon(
    defaultName,
    advertisementData,
    peripheral,
    communicator,
    myMovEOInformationReader
) {
    override val kind = BeaconKind.POINT_OF_INTEREST
    override val actionsTexts = BeaconActionsTexts(
        BeaconActionTexts.Replay.pointOfInterest,
        BeaconActionTexts.MoreInformation.default
    )
    override val isAlwaysInRange = false
    override val canStopMessageBroadcasting = true

    /**
     * Only trigger forwards message, volume and language from the options; the two when branches
     * are complementary, so exactly one command is sent per call.
     */
    override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        when {
            options.discreetly -> sendCommand(
                Command.triggerPointOfInterestDiscreetly(options.message, options.volume, options.language),
                onComplete
            )
            !options.discreetly -> sendCommand(
                Command.triggerPointOfInterest(options.message, options.volume, options.language),
                onComplete
            )
        }
    }

    /**
     * Ignores every option except discreetly, so no message, volume or language goes with a
     * replay.
     */
    override fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        when {
            options.discreetly -> sendCommand(Command.replayDiscreetly(), onComplete)
            !options.discreetly -> sendCommand(Command.replay(), onComplete)
        }
    }

    /**
     * Like replay, only discreetly picks the command, and the result comes back solely through
     * onComplete.
     */
    override fun moreInformation(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        when {
            options.discreetly -> sendCommand(Command.askForMoreInformationDiscreetly(), onComplete)
            !options.discreetly -> sendCommand(Command.askForMoreInformation(), onComplete)
        }
    }

    /**
     * Has no discreet variant and takes no options, unlike the other actions; completion is still
     * reported through onComplete.
     */
    override fun cancelTriggering(onComplete: (Exception?) -> Unit) {
        sendCommand(Command.cancelTriggeringOfPointOfInterest(), onComplete)
    }
}
