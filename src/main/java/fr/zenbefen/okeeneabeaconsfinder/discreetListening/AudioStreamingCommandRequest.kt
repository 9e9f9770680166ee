package fr.zenbefen.okeeneabeaconsfinder.discreetListening

import com.juul.kable.Peripheral

import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Characteristic
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.CommandRequest
import fr.zenbefen.okeeneabeaconsfinder.kable.sendCommand
import fr.zenbefen.okeeneabeaconsfinder.utils.CanLog
import fr.zenbefen.okeeneabeaconsfinder.utils.byteArrayOf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

@Suppress("EXPERIMENTAL_API_USAGE")
class AudioStreamingCommandRequest(
        private val command: Command,
        private val audioPlayer: CanPlayAudio = PlatformAudioPlayer.create(),
) : CommandRequest, CanLog {

    override suspend fun sendTo(peripheral: Peripheral): Flow<CommandRequest.State>
        = channelFlow {
            // Stops playback whenever the flow closes, including when the collector cancels before
            // the end frame arrives.
            invokeOnClose { audioPlayer.stop() }

            // Subscribing to the download characteristic triggers sending the command
            val data = peripheral.observe(Characteristic.download.kable) {
                peripheral.sendCommand(command)
            }

            // onEach runs before takeWhile, so the end frame is still handled (player told,
            // disconnection sent, state emitted) before collection stops.
            data
                .onEach { data ->
                    when {
                        data.isEndOfFileFrame() -> {
                            // End-of-file frames are not streamed to the player
                        }
                        data.isEndFrame() -> {
                            audioPlayer.noMoreDataWillBeReceived()
                            command.associatedDisconnectionCommand?.let {
                                peripheral.sendCommand(it)
                            }
                            send(CommandRequest.State.COMMUNICATION_DID_END)
                        }
                        else -> {
                            audioPlayer.stream(data)
                        }
                    }
                }
                .takeWhile { !it.isEndFrame() }
                .collect()

            // Keeps the flow open until buffered audio finishes; closing earlier would trigger the
            // stop above.
            audioPlayer.waitUntilFinishedPlaying()
        }

    /**
     * Only an exact 10-byte match counts; any other frame is treated as audio.
     */
    private fun ByteArray.isEndFrame()
        = contentEquals(byteArrayOf(0x44, 0x33, 0x22, 0x11, 0xff, 0xee, 0xdd, 0xcc, 0xbb, 0xaa))

    private fun ByteArray.isEndOfFileFrame()
        = contentEquals(byteArrayOf(0xaa, 0xbb, 0xcc, 0xdd, 0xee, 0xff, 0x11, 0x22, 0x33, 0x44))
}
