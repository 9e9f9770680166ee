package fr.zenbefen.okeeneabeaconsfinder.kable

import com.juul.kable.Peripheral

import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Characteristic
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command

import kotlinx.coroutines.flow.Flow

/**
 * Maps the app's Characteristic to its Kable counterpart. onSubscription defaults to a no-op, so
 * callers that need no setup may omit it.
 */
fun Peripheral.observe(characteristic: Characteristic, onSubscription: suspend () -> Unit = {}): Flow<ByteArray> {
    return observe(characteristic.kable, onSubscription = onSubscription)
}

/*
 * Writes the command's data to its characteristic, using the write type carried by the command.
 */
suspend fun Peripheral.sendCommand(command: Command) {
    write(command.characteristic.kable, command.data, command.writeType)
}
