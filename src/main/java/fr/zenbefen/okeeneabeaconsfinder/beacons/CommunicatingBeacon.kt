package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc

import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Beacon that sends commands to its peripheral through a [CanCommunicateWithPeripheral].
 */
abstract class CommunicatingBeacon(
        defaultName: StringDesc,
        protected val advertisementData: AdvertisementData,
        protected val peripheral: PeripheralWrapper,
        private val communicator: CanCommunicateWithPeripheral
) : EquatableBeacon(
        peripheral.id,
        advertisementData.nameOrDefault(defaultName),
        advertisementData.rssi,
        advertisementData.measuredPower
) {
    /**
     * The current request to the Bornes. It is used to cancel it if the last user's action shall
     * send another.
     */
    private var currentRequest: Job? = null

    override fun dispose() {
        peripheral.dispose()
    }

    /**
     * Sends the [command] to the associated Beacon.
     *
     * [onComplete] is called with null if there were no error, and with the [Exception] if there
     * were an error.
     */
    protected fun sendCommand(command: Command, onComplete: (Exception?) -> Unit) {
        // Cancel any pending request first, so that only the command from the latest user action
        // is still running.
        currentRequest?.cancel()
        currentRequest = peripheral.scope.launch {
            // A cancellation thrown from sendCommandTo is an Exception too, so a superseded
            // request reports it to onComplete as an error.
            try {
                // On a send failure the error is reported once and the success callback is
                // skipped.
                communicator.sendCommandTo(peripheral, command)
            } catch (error: Exception) {
                onComplete(error)
                return@launch
            }
            // If the success callback itself throws, that error is passed back to the same
            // callback.
            try {
                onComplete(null)
            } catch (error: Exception) {
                onComplete(error)
            }
        }
    }
}
