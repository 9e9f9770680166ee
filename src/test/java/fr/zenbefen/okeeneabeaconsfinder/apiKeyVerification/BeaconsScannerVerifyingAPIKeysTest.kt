/*
 * Checks the scanner that verifyingAPIKey wraps around a CanScanForBeacon. The wrapped start runs
 * only once the verifier accepts the key. A key that the verifier rejects by throwing comes back
 * through onError as NordenorError.other with the exception's message. Cancelling while the check
 * is still pending starts no scan and reports no error.
 */
package fr.zenbefen.okeeneabeaconsfinder.apiKeyVerification

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsScanner.CanScanForBeacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeaconsScannerVerifyingAPIKeysTest {
    /**
     * Counts the calls to the fake scanner's start, so a value of 1 means exactly one real scan
     * began.
     */
    private var scans = 0
    private val scanner = object : CanScanForBeacon {
        override fun start(onBeaconFound: (Beacon) -> Unit, onError: (NordenorError) -> Unit): Cancellable {
            scans++
            return Cancellable()
        }
    }
    private var error: NordenorError? = null

    /**
     * Dispatchers.Unconfined runs the verification at once on the calling thread. When verify does
     * not suspend, its outcome is already visible to the assertions that follow start.
     */
    private fun startWith(verifier: CanVerifyAPIKeys) =
        scanner.verifyingAPIKey("key", verifier, Dispatchers.Unconfined).start({}, { error = it })

    @Test
    fun theScanStartsOnlyOnceTheKeyIsAccepted() {
        startWith(object : CanVerifyAPIKeys {
            override suspend fun verify(apiKey: String) = Unit
        })
        assertEquals(1, scans)
        assertNull(error)

        startWith(object : CanVerifyAPIKeys {
            override suspend fun verify(apiKey: String) = throw Exception("Invalid API Key.")
        })
        // The count stays at 1 from the first start, so the rejected key added no scan.
        assertEquals(1, scans)
        assertEquals(NordenorError.other("Invalid API Key."), error)
    }

    @Test
    fun cancellingDuringTheVerificationStartsNoScanAndReportsNoError() {
        startWith(object : CanVerifyAPIKeys {
            override suspend fun verify(apiKey: String) = awaitCancellation()
        }).cancel()
        assertEquals(0, scans)
        assertNull(error)
    }
}
