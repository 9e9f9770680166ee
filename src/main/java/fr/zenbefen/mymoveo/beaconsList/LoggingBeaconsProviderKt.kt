/*
 * Wraps this provider with logging, at debug level unless another level is given.
 */
package fr.zenbefen.mymoveo.beaconsList

import android.util.Log
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons

fun CanProvideBeacons.logging(logLevel: Int = Log.DEBUG) =
    LoggingBeaconsProvider(logLevel, this)
