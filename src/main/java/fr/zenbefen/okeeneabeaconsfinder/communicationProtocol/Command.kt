package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.juul.kable.WriteType

import com.nordenor.beacons.LanguagePreference

import fr.zenbefen.okeeneabeaconsfinder.discreetListening.AudioStreamingCommandRequest
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference
import fr.zenbefen.okeeneabeaconsfinder.utils.asciiLanguageCodeBytes

/**
 * Data written to a characteristic of a beacon, with the command that closes the exchange where
 * the beacon needs one. The first byte names the request:
 * - sound beacons (upload): 0x01 trigger, then the message, the volume in decibels and the
 *   language; 0x02 replay; 0x03 more information; 0x04 cancel. The discreet ones end with the AUDIO
 *   message type: the beacon then streams its audio to the phone instead of playing it.
 * - audible pedestrian signals (upload): 0x11 trigger, then the volume and the language; 0x12
 *   cancel.
 * - BIV (BIV upload) and Phitech beacons: 0x01 trigger.
 * - BLE remotes (remote upload): UserId's request header, then "LANG", "MESS" or "VOL" and the
 *   value, in ASCII.
 * The disconnection command writes 0x01 to the disconnection characteristic of the service.
 */
class Command(
    val characteristic: Characteristic,
    val data: ByteArray,
    val associatedDisconnectionCommand: Command? = null,
    private val streamsAudio: Boolean = false,
    val writeType: WriteType = WriteType.WithResponse,
) {
    fun newRequest(): CommandRequest = when {
        streamsAudio -> AudioStreamingCommandRequest(this)
        characteristic == Characteristic.phitechBT900 || characteristic == Characteristic.phitechNINA -> PhitechCommandRequest(this)
        else -> SimpleCommandRequest(this)
    }

    companion object {
        private val disconnection = Command(Characteristic.disconnection, byteArrayOf(0x01))

        private fun upload(vararg data: Byte, discreetly: Boolean = false) = Command(
            Characteristic.upload,
            if (discreetly) data + MessageType.AUDIO.code else data,
            associatedDisconnectionCommand = disconnection,
            streamsAudio = discreetly,
        )

        private fun triggerData(message: Message, volume: VolumePreference, language: LanguagePreference) =
            byteArrayOf(0x01, message.code, volume.valueInDecibels.toByte()) + language.isoLanguageCode.asciiLanguageCodeBytes()

        fun triggerPointOfInterest(message: Message, volume: VolumePreference, language: LanguagePreference) =
            upload(*triggerData(message, volume, language))

        fun triggerPointOfInterestDiscreetly(message: Message, volume: VolumePreference, language: LanguagePreference) =
            upload(*triggerData(message, volume, language), discreetly = true)

        fun replay() = upload(0x02)

        fun replayDiscreetly() = upload(0x02, discreetly = true)

        fun askForMoreInformation() = upload(0x03)

        fun askForMoreInformationDiscreetly() = upload(0x03, discreetly = true)

        fun cancelTriggeringOfPointOfInterest() = upload(0x04)

        fun triggerAudioPedestrianSignal(volume: Volume, language: LanguagePreference) =
            upload(0x11, volume.value.toByte(), *language.isoLanguageCode.asciiLanguageCodeBytes())

        fun cancelTriggeringOfAudiblePedestrianSignal() = upload(0x12)

        fun bivTrigger() = Command(
            Characteristic.BIVUpload,
            byteArrayOf(0x01),
            associatedDisconnectionCommand = Command(Characteristic.BIVDisconnection, byteArrayOf(0x01))
        )

        fun phitechTrigger(characteristic: Characteristic) = Command(characteristic, byteArrayOf(0x01))

        fun bleRemoteSetLanguage(code: String) = bleRemote("LANG" + code.uppercase())

        fun bleRemoteSetMessage(message: Message) = bleRemote("MESS" + message.bleRemoteCode)

        fun bleRemoteSetVolume(volume: VolumePreference) = bleRemote("VOL" + volume.bleRemoteCode)

        private fun bleRemote(text: String) =
            Command(Characteristic.BLERemoteUpload, UserId.default.requestHeader() + text.encodeToByteArray())
    }
}
