package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Characteristic
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.MessageType
import fr.zenbefen.okeeneabeaconsfinder.kable.observe
import fr.zenbefen.okeeneabeaconsfinder.kable.sendCommand
import fr.zenbefen.okeeneabeaconsfinder.utils.asciiLanguageCodeBytes
import fr.zenbefen.okeeneabeaconsfinder.utils.isBitEqualToOneAtPosition

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

/**
 * Asks the beacon for its information in the user's language: the request 0x05, the TEXT message
 * type and the language code go to the upload characteristic, and the beacon answers on the
 * download one with a flags byte (bit 0: can be triggered, bit 1: discreet listening) followed by
 * its name in UTF-8. A beacon that doesn't answer within 5 seconds fails the read.
 */
class MyMovEOInformationInBluetooth(
    private val languageProvider: CanProvideLanguageCode
) : CanReadMyMovEOInformation {
    override suspend fun readInformationOf(
        peripheral: PeripheralWrapper,
        advertisementData: AdvertisementData
    ): MyMovEOInformation {
        val request = Command(
            Characteristic.upload,
            byteArrayOf(0x05) + MessageType.TEXT.code + languageProvider.currentLanguageCode.asciiLanguageCodeBytes()
        )
        peripheral.connect()
        try {
            val answer = withTimeout(5.seconds) {
                peripheral.observe(Characteristic.download) { peripheral.sendCommand(request) }.first()
            }
            return MyMovEOInformation(
                name = answer.copyOfRange(1, answer.size).decodeToString(),
                canBeTriggered = answer[0].isBitEqualToOneAtPosition(0),
                discreetListening = answer[0].isBitEqualToOneAtPosition(1)
            )
        } finally {
            peripheral.disconnect()
        }
    }
}
