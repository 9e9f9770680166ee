/*
 * Sends point-of-interest commands to the beacon and remembers the last message sent. Replay and
 * "more information" both build on that remembered message. trigger stores the adjusted message in
 * lastMessage and then sends Command.triggerPointOfInterest with the volume and language from the
 * options. replay sends that stored message again, and moreInformation sends the next message in a
 * fixed sequence. Both do nothing until trigger has run at least once.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Message
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation

/**
 * Bativoc sound beacons used to trigger the broadcasting of a defined message
 *
 * @property advertisementData advertisement data of the beacon
 * @property peripheral peripheral of the beacon
 * @property communicator use to communicate with the peripheral
 * @property defaultName default name of the beacon
 */
open class OldPointOfInterestBeacon(
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral,
    defaultName: StringDesc = MR.strings.SoundBeacon_defaultName.desc(),
    myMovEOInformationReader: CanReadMyMovEOInformation
) : InformedBeacon(
    defaultName, advertisementData, peripheral, communicator, myMovEOInformationReader
) {
    override val kind = BeaconKind.POINT_OF_INTEREST
    override val canStopMessageBroadcasting = false
    override val actionsTexts =
        BeaconActionsTexts(
            BeaconActionTexts.Replay.pointOfInterest,
            BeaconActionTexts.MoreInformation.default
        )
    override val isAlwaysInRange = false

    /**
     * Holds the adjusted message from the most recent trigger call, or null before any trigger.
     * Because replay and moreInformation go through trigger, each call overwrites it.
     */
    private var lastMessage: Message? = null

    override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        // The message is stored before the command is sent, so it is kept even if onComplete later
        // reports an exception.
        lastMessage = adjusted(options.message)

        sendCommand(
            Command.triggerPointOfInterest(
                adjusted(options.message),
                options.volume,
                options.language
            ), onComplete
        )
    }

    override fun cancelTriggering(onComplete: (Exception?) -> Unit) {}

    override fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        // With no earlier trigger this is a no-op, and onComplete is not called.
        lastMessage?.let {
            trigger(options.copy(message = it), onComplete)
        }
    }

    override fun moreInformation(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        // Each call moves lastMessage one step along, so repeated calls cycle JINGLE → MESSAGE_1 →
        // MESSAGE_2 → MESSAGE_3 → JINGLE.
        lastMessage?.let {
            trigger(options.copy(message = messageAfter(it)), onComplete)
        }
    }

    /**
     * Maps JINGLE_AND_MESSAGE_1 to MESSAGE_1 and passes every other message through unchanged. For
     * example, a trigger with JINGLE_AND_MESSAGE_1 sends and stores MESSAGE_1.
     */
    private fun adjusted(message: Message) =
        when (message) {
            Message.JINGLE_AND_MESSAGE_1 -> Message.MESSAGE_1
            else -> message
        }

    // behavior specific for old beacons !!!
    private fun messageAfter(message: Message) =
        when (message) {
            // Any message not listed here, including MESSAGE_3, wraps back to JINGLE.
            Message.JINGLE -> Message.MESSAGE_1
            Message.MESSAGE_1 -> Message.MESSAGE_2
            Message.MESSAGE_2 -> Message.MESSAGE_3
            else -> Message.JINGLE
        }
}
