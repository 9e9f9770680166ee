/*
 * Sends a command only once the notification subscription on the command's characteristic is
 * active. It then emits a single end state and closes the flow.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.juul.kable.Peripheral
import fr.zenbefen.okeeneabeaconsfinder.kable.sendCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect

class PhitechCommandRequest(private val command: Command) : CommandRequest {
    override suspend fun sendTo(peripheral: Peripheral): Flow<CommandRequest.State> = channelFlow {
        // The command is sent once the notification subscription is active
        peripheral.observe(command.characteristic.kable) {
            // This runs inside observe's subscription callback, before any notification is
            // collected.
            peripheral.sendCommand(command)
            channel.send(CommandRequest.State.COMMUNICATION_DID_END)
            // Closing the channel ends the emitted states after the one end signal.
            channel.close()
        }.collect()
    }
}
