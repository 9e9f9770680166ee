/*
 * Models an audible pedestrian signal beacon. Trigger and replay both send a trigger command built
 * from the requested volume and language. The language is remembered so that cancelTriggering can
 * decide whether a cancel command is needed. Subclasses can reshape the command through
 * triggerCommand, but the trigger flow itself is final.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import com.nordenor.beacons.LanguagePreference

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference

open class AudioPedestrianSignalBeacon(
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral,
    myMovEOInformationReader: CanReadMyMovEOInformation
) :
    InformedBeacon(
        MR.strings.PedestrianLightBeacon_defaultName.desc(),
        advertisementData,
        peripheral,
        communicator,
        myMovEOInformationReader
    ) {

    /**
     * Set by each trigger and read by cancelTriggering. It stays null until the first trigger, and
     * a null value takes the branch that sends the cancel command.
     */
    private var lastLanguage: LanguagePreference? = null

    override val isAlwaysInRange = false

    override val kind = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL

    override val actionsTexts = BeaconActionsTexts(
        replay = BeaconActionTexts.Replay.audiblePedestrianSignal,
        moreInformation = null
    )

    override val canStopMessageBroadcasting = true

    final override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        // The language is stored before the command is sent, so a cancel issued while the message
        // plays sees the language of that message.
        this.lastLanguage = options.language
        sendCommand(triggerCommand(options.volume, options.language), onComplete = onComplete)
    }

    override fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        trigger(options, onComplete)
    }

    override fun cancelTriggering(onComplete: (Exception?) -> Unit) {
        // Only a previous trigger in French skips the command; any other language, or no trigger
        // yet, sends the cancel command.
        if (this.lastLanguage == LanguagePreference.FRENCH) {
            onComplete(null) // Aucune commande d'annulation n'est envoyée pour le français
        } else {
            sendCommand(
                Command.cancelTriggeringOfAudiblePedestrianSignal(),
                onComplete = onComplete
            )
        }
    }

    override fun moreInformation(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        return
    }

    /**
     * This is an overridable hook. The hardware type taken from the advertisement decides how the
     * volume preference maps to a byte. That byte and the language then form the protocol command.
     */
    protected open fun triggerCommand(volume: VolumePreference, language: LanguagePreference): Command {
        val volumeByte = advertisementData.beaconHardware().encodeVolume(volume)
        return Command.triggerAudioPedestrianSignal(
            volumeByte,
            language
        )
    }
}
