package fr.zenbefen.okeeneabeaconsfinder.configureBLERemote

import com.juul.kable.Peripheral

/**
 * Lets callers skip configuration without branching; never connects or writes anything.
 */
object NoSendingOfParametersToBLERemote : CanSendParametersToBLERemote {
    // Sends nothing to the peripheral
    override suspend fun sendTo(peripheral: Peripheral) = Unit
}
