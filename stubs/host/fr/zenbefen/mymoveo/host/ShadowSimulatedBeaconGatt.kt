// Stand-in for the GATT server side of the simulated beacons: each write that the app's GATT
// client makes reaches the simulated beacon at that address, whose notifications come back
// through the client's callback, one every tenth of a second. Registered in robolectric.properties.
package fr.zenbefen.mymoveo.host

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothGatt

@Implements(BluetoothGatt::class)
class ShadowSimulatedBeaconGatt : ShadowBluetoothGatt() {
    @RealObject
    private lateinit var gatt: BluetoothGatt

    override fun writeIncomingCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        val written = super.writeIncomingCharacteristic(characteristic)
        val beacon = SimulatedBeacons.beaconAt(gatt.device.address) ?: return written
        val notifications = beacon.receive(characteristic.uuid, characteristic.value)
        notifications.forEachIndexed { index, (uuid, value) ->
            Handler(Looper.getMainLooper()).postDelayed({
                val notified = services.flatMap { it.characteristics }.first { it.uuid == uuid }
                gattCallback.onCharacteristicChanged(gatt, notified, value)
            }, index * 100L)
        }
        return written
    }
}
