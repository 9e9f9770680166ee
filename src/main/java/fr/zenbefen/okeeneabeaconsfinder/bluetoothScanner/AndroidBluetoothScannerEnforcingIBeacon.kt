/*
 * Implements the peripheral scan with kable: scan checks the Bluetooth adapter, builds filters
 * from the services and iBeacon regions of all hardware, and collects advertisements in a
 * coroutine launched in a fresh scope. Each identifier's peripheral is wrapped once and reused for
 * every later advertisement, each wrapper with its own supervised child scope. Collection errors
 * other than cancellation go to onError, and the returned Cancellable cancels the collecting job.
 */
package fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner

import android.bluetooth.BluetoothManager
import android.content.Context

import com.juul.kable.BluetoothDisabledException
import com.juul.kable.Filter
import com.juul.kable.Scanner
import com.juul.kable.peripheral

import fr.zenbefen.okeeneabeaconsfinder.hardware.BeaconHardware
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

import java.nio.ByteBuffer

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The Android scanner, through kable: it looks for the services of the hardware and for the
 * iBeacon advertisements (Apple's manufacturer data 0x02 0x15 then the proximity UUID) of its
 * regions.
 */
class AndroidBluetoothScannerEnforcingIBeacon(
    private val coroutineScopeFactory: () -> CoroutineScope,
    private val context: Context,
) : CanScanForBluetoothPeripherals {

    override fun scan(
        beaconsHardware: List<BeaconHardware>,
        onPeripheralFound: (PeripheralWrapper, AdvertisementData) -> Unit,
        onError: (Exception) -> Unit
    ): Cancellable {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
        // A missing adapter is reported as unsupported and a disabled one as
        // BluetoothDisabledException; no scan starts in either case.
        if (adapter == null || !adapter.isEnabled) {
            onError(if (adapter == null) UnsupportedOperationException("Bluetooth is not supported.") else BluetoothDisabledException())
            return Cancellable()
        }

        val scanner = Scanner {
            // All filters go into one list: one hardware with two services and one region gives
            // three filters.
            filters = beaconsHardware.flatMap { hardware ->
                hardware.services.map { Filter.Service(it) } + hardware.iBeaconRegions.map { iBeaconFilter(it) }
            }
        }
        val scope = coroutineScopeFactory()
        // Only the collecting coroutine touches this map, keyed by the advertisement's identifier.
        val peripherals = mutableMapOf<String, PeripheralWrapper>()
        val job = scope.launch {
            try {
                scanner.advertisements.collect { advertisement ->
                    val peripheral = peripherals.getOrPut(advertisement.identifier) {
                        // A child scope, so that disposing one peripheral leaves the others running.
                        val peripheralScope = CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))
                        PeripheralWrapper(peripheralScope.peripheral(advertisement), advertisement.identifier, peripheralScope)
                    }
                    onPeripheralFound(peripheral, AdvertisementData.from(advertisement))
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so that cancelling the job ends the coroutine rather than being
                // reported as an error.
                throw cancellation
            } catch (error: Exception) {
                onError(error)
            }
        }
        return Cancellable { job.cancel() }
    }

    private fun iBeaconFilter(region: BeaconHardware.IBeaconRegion): Filter {
        // The UUID's 16 bytes, most significant half first, in ByteBuffer's default big-endian
        // order.
        val uuid = ByteBuffer.allocate(16)
            .putLong(region.uuid.mostSignificantBits)
            .putLong(region.uuid.leastSignificantBits)
            .array()
        val prefix = byteArrayOf(0x02, 0x15)
        // Each mask byte is -1, that is all bits set, so all 18 bytes, the prefix and the UUID,
        // must match exactly.
        return Filter.ManufacturerData(APPLE_COMPANY_ID, prefix + uuid, ByteArray(prefix.size + uuid.size) { -1 })
    }

    private companion object {
        const val APPLE_COMPANY_ID = 0x004C
    }
}
