/*
 * Wraps another beacon provider so that its scan starts only after location, Bluetooth scan and
 * Bluetooth connect permissions are granted, with the requests made inside a coroutine on a scope
 * built fresh by scopeFactory for each start. A denial becomes a location or Bluetooth error
 * instead of a scan, and stop cancels any pending request before stopping the wrapped provider.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconsProvider

import dev.icerock.moko.permissions.DeniedException
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionsController
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.CanLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PermissionsCheckerBeaconsProvider(
    private val permissionsController: PermissionsController,
    private val decorated: CanProvideBeacons,
    private val scopeFactory: () -> CoroutineScope = { CoroutineScope(Dispatchers.Main) },
) : CanProvideBeacons, CanLog {
    // Holds only the latest start's coroutine, so a second start replaces the reference.
    private var job: Job? = null

    override fun start(
        onScanStart: () -> Unit,
        onBeaconsFound: (List<Beacon>) -> Unit,
        onError: (NordenorError) -> Unit,
    ) {
        job = scopeFactory().launch {
            try {
                // Requests run in order, and the first denial throws, so later requests and
                // decorated.start are skipped.
                permissionsController.providePermission(Permission.LOCATION)
                permissionsController.providePermission(Permission.BLUETOOTH_SCAN)
                permissionsController.providePermission(Permission.BLUETOOTH_CONNECT)
                decorated.start(onScanStart, onBeaconsFound, onError)
            } catch (e: DeniedException) {
                // Report which kind of permission was denied.
                if (e.permission == Permission.LOCATION) {
                    onError(NordenorError.locationUnauthorized)
                } else {
                    onError(NordenorError.bluetoothUnauthorized)
                }
            } catch (e: IllegalStateException) {
                // Any IllegalStateException thrown in the try block, including one from
                // decorated.start, is reported as a Bluetooth authorization error.
                onError(NordenorError.bluetoothUnauthorized)
            }
        }
    }

    override fun stop() {
        job?.cancel()
        // Runs even while permissions are still pending, which relies on the wrapped provider's
        // stop doing nothing when no scan has started.
        decorated.stop()
    }
}
