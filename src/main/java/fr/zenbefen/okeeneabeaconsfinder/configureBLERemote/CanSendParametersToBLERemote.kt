package fr.zenbefen.okeeneabeaconsfinder.configureBLERemote

import com.juul.kable.Peripheral

/**
 * Pushes configuration to a BLE Remote peripheral; suspends until the exchange ends.
 */
interface CanSendParametersToBLERemote {
    // IMPLEMENTATION detail: the flow TRY to go through each configuration step, if one step does
    // report an error, the next configuration steps are not sent, and an exception is thrown once
    // the peripheral is disconnected.
    suspend fun sendTo(peripheral: Peripheral)
}
