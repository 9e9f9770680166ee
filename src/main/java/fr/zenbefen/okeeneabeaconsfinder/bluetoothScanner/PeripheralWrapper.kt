package fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner

import com.juul.kable.Peripheral

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A kable peripheral with the beacon's id and the scope in which its beacon runs its requests;
 * dispose cancels them.
 */
class PeripheralWrapper(
    peripheral: Peripheral,
    val id: String,
    val scope: CoroutineScope
) : Peripheral by peripheral {
    fun dispose() {
        scope.cancel()
    }
}
