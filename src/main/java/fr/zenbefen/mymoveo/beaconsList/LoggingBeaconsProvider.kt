/*
 * Wraps a beacon provider and writes a line to the Android log at the chosen level before
 * forwarding each scan start, found batch or error to the caller's callback.
 */
package fr.zenbefen.mymoveo.beaconsList

import android.util.Log
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

class LoggingBeaconsProvider(private val logLevel: Int, private val decorated: CanProvideBeacons) : CanProvideBeacons {

    override fun start(onScanStart: () -> Unit, onBeaconsFound: (List<Beacon>) -> Unit, onError: (NordenorError) -> Unit) {
        decorated.start(onScanStart = {
            log("On scan start"); onScanStart()
        }, onBeaconsFound = {
            log("Beacons found : %s", it); onBeaconsFound(it)
        }, onError = {
            log("Error : %s", it); onError(it)
        })
    }

    private fun log(format: String, vararg args: Any?) {
        // The tag is the wrapped provider's class name, so each log line shows which layer
        // produced it.
        val tag = decorated.javaClass.simpleName
        Log.println(logLevel, tag, String.format(format, *args))
    }

    override fun stop() {
        decorated.stop()
    }
}
