/*
 * Wraps another reader so that each read is tried up to maxTries + 1 times. The last failure is
 * rethrown if no attempt succeeds.
 */
package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper

import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds

class RetryingMyMovEOInformationReader(
    private val maxTries: Int,
    private val decorated: CanReadMyMovEOInformation,
) : CanReadMyMovEOInformation {
    override suspend fun readInformationOf(
        peripheral: PeripheralWrapper,
        advertisementData: AdvertisementData
    ): MyMovEOInformation {
        var lastError: Exception? = null
        // The range is inclusive, so maxTries = 2 gives attempts 0, 1 and 2, which is three reads
        // in all.
        for (tryIndex in 0..maxTries) {
            try {
                return decorated.readInformationOf(peripheral, advertisementData)
            } catch (e: Exception) {
                // A cancelled caller stops here; a failed read is tried again.
                coroutineContext.ensureActive()
                lastError = e
            }

            // Failures at indexes 0 and 1 are retried at once. From index 2 on, each failure waits
            // three seconds first.
            if (tryIndex > 1) {
                delay(3.seconds)
            }
        }
        throw lastError!!
    }
}
