/*
 * Models a BLE remote that is configured rather than triggered. Trigger, replay, cancel and more
 * information do nothing. Configure launches a coroutine in the peripheral's scope that sends
 * parameters to the device. The launched job is kept so that cancelConfiguration can stop it, and
 * the callback reports success, the caught exception, or nothing when cancelled.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import com.juul.kable.Peripheral

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.configureBLERemote.CanSendParametersToBLERemote

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class BLERemoteBeacon(
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral,
    private val request: CanSendParametersToBLERemote
) : CommunicatingBeacon(
    MR.strings.BLERemote_defaultName.desc(),
    advertisementData,
    peripheral,
    communicator
), CanBeConfigured {

    /**
     * Holds only the most recent configure job. Calling configure again replaces it, so
     * cancelConfiguration reaches only the latest one.
     */
    private var job: Job? = null

    override val kind: BeaconKind
        get() = BeaconKind.BLE_REMOTE

    override val actionsTexts: BeaconActionsTexts = BeaconActionsTexts(
        replay = BeaconActionTexts.Replay.pointOfInterest,
        moreInformation = null
    )

    override val canStopMessageBroadcasting = false

    override val isAlwaysInRange = false

    override val canBeTriggered = true

    override val supportsDiscreetListening = false

    override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {}

    override fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {}

    override fun cancelTriggering(onComplete: (Exception?) -> Unit) {}

    override fun moreInformation(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        return
    }

    override fun configure(onComplete: (Exception?) -> Unit) {
        this.job = this.peripheral.scope.launch {
            try {
                this@BLERemoteBeacon.request.sendTo(this@BLERemoteBeacon.peripheral as Peripheral)
                // This is reached only after sendTo returns without throwing.
                onComplete(null)
            } catch (throwable: Exception) {
                // A cancelled configuration reports nothing.
                ensureActive()
                // ensureActive throws CancellationException when this job has been cancelled,
                // which ends the coroutine before this call. The catch also receives cancellations
                // raised inside sendTo, since they are Exceptions.
                onComplete(throwable)
            }
        }
    }

    override fun cancelConfiguration() {
        this.job?.cancel()
    }
}
