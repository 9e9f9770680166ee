/*
 * Configures a BLE remote by sending language, message and volume in turn, each later command only
 * after the remote confirms the previous one. After connecting, it observes the download
 * characteristic, whose setup block sends the language command. Each reply that starts with the
 * expected confirmation triggers the next command. Collection stops on the volume confirmation or
 * an error reply, then disconnects, and any recorded error is thrown last.
 */
package fr.zenbefen.okeeneabeaconsfinder.configureBLERemote

import com.juul.kable.Peripheral
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Characteristic
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.kable.observe
import fr.zenbefen.okeeneabeaconsfinder.kable.sendCommand
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

class BLERemoteParametersRequest(
    val userPreferences: UserPreferences,
) : CanSendParametersToBLERemote {
    override suspend fun sendTo(peripheral: Peripheral) {
        peripheral.connect()
        // Holds a reported error so it is thrown only after the flow has finished and the
        // peripheral is disconnected.
        var configErrorStep: Exception? = null
        peripheral.observe(Characteristic.BLERemoteDownload) {
            peripheral.sendCommand(Command.bleRemoteSetLanguage(userPreferences.currentLanguageCode))
        }.onEach {
            if (dataStartsWith(it, languageConfirmed()))
                peripheral.sendCommand(Command.bleRemoteSetMessage(userPreferences.pointOfInterestMessagePreference.message))
            if (dataStartsWith(it, messageConfirmed()))
                peripheral.sendCommand(Command.bleRemoteSetVolume(userPreferences.volumePreference))
            if (dataReportsError(it))
                configErrorStep = Exception()
        }.takeWhile { !dataStartsWith(it, volumeConfirmed()) && !dataReportsError(it) }
            // Disconnects however the exchange ends, a failed write or observation included.
            .onCompletion { peripheral.disconnect() }.collect()
        configErrorStep?.let { throw it }
    }

    private fun dataStartsWith(data: ByteArray, other: ByteArray): Boolean = data.decodeToString().startsWith(other.decodeToString())
    /**
     * Any reply containing the text ERREUR, at any position, counts as a failure of the current
     * step.
     */
    private fun dataReportsError(data: ByteArray): Boolean = data.decodeToString().contains("ERREUR")
    /**
     * For language code "fr" the expected reply prefix is "LANGFR", since the code is uppercased
     * before comparison.
     */
    private fun languageConfirmed() = ("LANG" + userPreferences.currentLanguageCode.uppercase()).encodeToByteArray()
    private fun messageConfirmed() = ("MESS" + userPreferences.pointOfInterestMessagePreference.message.bleRemoteCode).encodeToByteArray()
    private fun volumeConfirmed() = ("VOL" + userPreferences.volumePreference.bleRemoteCode).encodeToByteArray()
}
