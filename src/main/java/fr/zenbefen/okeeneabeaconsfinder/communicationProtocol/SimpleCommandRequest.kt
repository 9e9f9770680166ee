/*
 * Writes the command and then, if one is set, its associated disconnection command, without
 * waiting for any notification.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.juul.kable.Peripheral
import fr.zenbefen.okeeneabeaconsfinder.kable.sendCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SimpleCommandRequest(private val command: Command) : CommandRequest {
    override suspend fun sendTo(peripheral: Peripheral): Flow<CommandRequest.State> {
        peripheral.sendCommand(command)
        command.associatedDisconnectionCommand?.let {
            peripheral.sendCommand(it)
        }
        // The flow is built only after both writes return, so its one end state reports work
        // already done.
        return flowOf(CommandRequest.State.COMMUNICATION_DID_END)
    }
}
