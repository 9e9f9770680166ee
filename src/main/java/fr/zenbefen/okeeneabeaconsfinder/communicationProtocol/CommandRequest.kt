/*
 * Contract for sending a command to a peripheral, with progress reported as a flow of states.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.juul.kable.Peripheral
import kotlinx.coroutines.flow.Flow

interface CommandRequest {
    enum class State {
        COMMUNICATION_DID_END,
    }
    suspend fun sendTo(peripheral: Peripheral): Flow<State>
}
