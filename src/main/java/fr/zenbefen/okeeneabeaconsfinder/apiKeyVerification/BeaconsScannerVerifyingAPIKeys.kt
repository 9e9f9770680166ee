/*
 * Wraps another beacon scanner so that scanning begins only after an API key passes a check. The
 * check runs in a coroutine on the given dispatcher, so start returns at once. The returned handle
 * cancels that coroutine and, if the scan has started, the wrapped scanner's own handle.
 */
package fr.zenbefen.okeeneabeaconsfinder.apiKeyVerification

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsScanner.CanScanForBeacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class BeaconsScannerVerifyingAPIKeys(
    private val apiKey: String,
    private val verifier: CanVerifyAPIKeys,
    private val decorated: CanScanForBeacon,
    private val dispatcher: CoroutineDispatcher,
) : CanScanForBeacon {
    override fun start(
        onBeaconFound: (Beacon) -> Unit,
        onError: (NordenorError) -> Unit,
    ): Cancellable {
        val scope = CoroutineScope(dispatcher)
        var scanCancellable: Cancellable? = null

        // The scan starts only if verify returns normally. Any exception goes to onError, with an
        // empty message when it has none, unless the handle was cancelled.
        scope.launch {
            try {
                verifier.verify(apiKey)
                scanCancellable = decorated.start(onBeaconFound, onError)
            } catch (e: Exception) {
                // Catching Exception also catches the CancellationException raised when the scope
                // is cancelled mid-check; ensureActive rethrows it, so onError is skipped.
                ensureActive()
                onError(NordenorError.other(e.message ?: ""))
            }
        }

        return Cancellable {
            scope.cancel()
            // Cancelling the scope alone does not stop a scan that has already started; this stays
            // null until verification succeeds.
            scanCancellable?.cancel()
        }
    }
}
