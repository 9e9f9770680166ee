/*
 * Each start runs one Bluetooth scan over the given hardware and keeps its own map from peripheral
 * id to beacon, so beacons live only as long as that scan. Every advertisement is reported through
 * onBeaconFound, whether its beacon is new or updated. Scanner exceptions become NordenorError
 * values. Cancelling the returned value also disposes and forgets every beacon that scan created.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconsScanner

import com.juul.kable.BluetoothDisabledException

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsFactory.CanCreateBeaconsFromBluetoothPeripherals
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.CanScanForBluetoothPeripherals
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.hardware.BeaconHardware
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

/**
 * Turns the peripherals of the given hardware into beacons. A peripheral seen for the first time
 * becomes a beacon through the factory and is asked canConnect; the next advertisements of the
 * same peripheral update that beacon's RSSI.
 */
class BluetoothBeaconsScanner(
    private val beaconsHardware: List<BeaconHardware>,
    private val bluetoothScanner: CanScanForBluetoothPeripherals,
    private val beaconsFactory: CanCreateBeaconsFromBluetoothPeripherals
) : CanScanForBeacon {

    override fun start(onBeaconFound: (Beacon) -> Unit, onError: (NordenorError) -> Unit): Cancellable {
        // Local to this start, so two scans never share beacons.
        val beacons = mutableMapOf<String, Beacon>()
        val scan = bluetoothScanner.scan(
            beaconsHardware,
            onPeripheralFound = { peripheral, advertisementData ->
                val beacon = beacons[peripheral.id]?.apply { updateRSSI(advertisementData.rssi) }
                    ?: beaconsFactory.create(peripheral, advertisementData).also {
                        beacons[peripheral.id] = it
                        // canConnect is asked once, when the beacon is created, not on later
                        // advertisements.
                        it.canConnect()
                    }
                onBeaconFound(beacon)
            },
            onError = { onError(nordenorErrorFrom(it)) }
        )
        // Stopping the scan disposes the beacons it found.
        return scan.onCancelAlso {
            beacons.values.forEach { it.dispose() }
            beacons.clear()
        }
    }

    /**
     * Bluetooth switched off gives a recoverable error with a recovery suggestion, and a
     * SecurityException gives the unauthorized error. An unsupported adapter and any other
     * exception give errors built by NordenorError.other, the latter from the exception's message,
     * or an empty text when it has none.
     */
    private fun nordenorErrorFrom(error: Exception): NordenorError = when (error) {
        is BluetoothDisabledException -> NordenorError(
            localizedReason = MR.strings.Issue_bluetoothPoweredOff_reason.desc(),
            localizedRecoverySuggestion = MR.strings.Issue_bluetoothPoweredOff_recoverySuggestion.desc(),
            isRecoverable = true,
            code = NordenorError.Code.OTHER
        )
        is SecurityException -> NordenorError.bluetoothUnauthorized
        is UnsupportedOperationException -> NordenorError.other(MR.strings.Issue_bluetoothUnsupported_reason.desc())
        else -> NordenorError.other(error.message ?: "")
    }
}
