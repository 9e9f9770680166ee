package fr.zenbefen.okeeneabeaconsfinder.communication

import com.juul.kable.Peripheral

import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command

interface CanCommunicateWithPeripheral {
    /** Returns once the exchange that the command starts is over; throws when it fails. */
    suspend fun sendCommandTo(peripheral: Peripheral, command: Command)
}
