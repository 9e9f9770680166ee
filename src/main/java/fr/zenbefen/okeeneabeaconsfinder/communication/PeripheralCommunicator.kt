/*
 * Sends a single command to a peripheral: it connects, sends the command's new request and
 * collects the states it reports, then disconnects. The connection is closed on success and on
 * failure.
 */
package fr.zenbefen.okeeneabeaconsfinder.communication

import com.juul.kable.Peripheral

import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.utils.CanLog

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class PeripheralCommunicator: CanCommunicateWithPeripheral, CanLog {

    override suspend fun sendCommandTo(peripheral: Peripheral, command: Command) {
        peripheral.connect()
        try {
            command.newRequest().let { request ->
                request.sendTo(peripheral)
                    // Disconnect on every state reported by the request
                    .onEach {
                        peripheral.disconnect()
                    }
                    .collect()
            }

        }catch (e:Throwable) {
            // Disconnect before rethrowing, so a failed send does not leave the link open while
            // the caller still sees the error.
            peripheral.disconnect()
            throw e
        }
        // Also reached when the request reports no states.
        peripheral.disconnect()
    }
}
