// Stand-in for the radio side of the beacons under Robolectric: the simulated beacons advertise
// through Robolectric's LE scanner (every half second, to each scan whose filters they match) and
// are connected through its GATT client, with ShadowSimulatedBeaconGatt answering the writes.
package fr.zenbefen.mymoveo.host

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt

object SimulatedBeacons {
    private val NEAR_HERE = UUID.fromString("4DD54619-C8DE-01B5-0543-45ED203E7756")
    private val PEDESTRIAN_SIGNAL = UUID.fromString("0D43D59F-9E21-4DD1-B19D-673966C6F360")
    private val BIV = UUID.fromString("06BF6DF3-D36B-40C0-B819-A4963E569345")
    private val BLE_REMOTE = UUID.fromString("D5B3E3C4-7323-49E8-8F76-838EDFFE223C")
    private val PHITECH = UUID.fromString("2456E1B9-26E2-8F83-E744-F34F01E9D701")

    /** One beacon of each kind the app tells apart, and a second pedestrian signal of the same name. */
    fun defaultBeacons() = listOf(
        SimulatedBeacon("00:00:00:00:00:01", "AP00010001", NEAR_HERE, information = 3 to "Town hall"),
        SimulatedBeacon("00:00:00:00:00:02", "NH00010003", NEAR_HERE, information = 1 to "Library"),
        SimulatedBeacon("00:00:00:00:00:03", "SB00050006", NEAR_HERE, information = 1 to "Station bus stop"),
        SimulatedBeacon("00:00:00:00:00:04", "EC00010002", NEAR_HERE),
        SimulatedBeacon("00:00:00:00:00:05", "BO00070008", NEAR_HERE, information = 1 to "Ticket office"),
        SimulatedBeacon("00:00:00:00:00:06", "OB00030004", NEAR_HERE),
        SimulatedBeacon("00:00:00:00:00:07", "FE00000001", PEDESTRIAN_SIGNAL, information = 1 to "Main street crossing"),
        SimulatedBeacon("00:00:00:00:00:08", "FE00000002", PEDESTRIAN_SIGNAL, information = 1 to "Main street crossing"),
        SimulatedBeacon("00:00:00:00:00:09", "BIV-0001", BIV, iBeaconRegion = UUID.fromString("9BCFB4D2-9915-40A0-8097-8715EC958128")),
        SimulatedBeacon("00:00:00:00:00:0A", "Remote", BLE_REMOTE),
        SimulatedBeacon("00:00:00:00:00:0B", "ARP-0042", PHITECH),
    )

    var beacons: List<SimulatedBeacon> = emptyList()
        private set

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val advertising = object : Runnable {
        override fun run() {
            advertise()
            handler.postDelayed(this, 500)
        }
    }

    /** Turns Bluetooth on and puts these beacons around the device, in place of those of an earlier run. */
    fun install(beacons: List<SimulatedBeacon> = defaultBeacons()) {
        RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter.enable()
        this.beacons = beacons
        handler.removeCallbacks(advertising)
        handler.post(advertising)
    }

    fun beaconAt(address: String) = beacons.firstOrNull { it.address == address }

    fun beaconNamed(name: String) = beacons.first { it.name == name }

    private fun advertise() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: return
        if (!adapter.isEnabled) return
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        for (beacon in beacons) {
            val device = adapter.getRemoteDevice(beacon.address)
            shadowOf(device).setName(beacon.name)
            shadowOf(device).setGattConnectionInterceptor { gatt ->
                val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(gatt)
                gattServices().forEach { service ->
                    shadowGatt.addDiscoverableService(service)
                    service.characteristics.forEach { shadowGatt.allowCharacteristicNotification(it) }
                }
                shadowGatt.notifyConnection(beacon.address)
            }
            // Each result carries the beacon's rssi field as it stands, so the signal strength
            // stays the same from one advertisement to the next until a test changes it, whereas a
            // real device's varies.
            val result = ScanResult(device, ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
                .invoke(null, beacon.advertisement) as ScanRecord, beacon.rssi, SystemClock.elapsedRealtimeNanos())
            for (scan in scanner.activeScans) {
                if (scan.scanFilters().isEmpty() || scan.scanFilters().any { it.matches(result) }) {
                    // Each match goes to onScanResult as CALLBACK_TYPE_ALL_MATCHES, every half
                    // second, whatever the scan's settings; on Android a scan that asks for
                    // first-match or match-lost callbacks, or sets a report delay, gets those
                    // callbacks or batched results instead.
                    scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                }
            }
        }
    }

    /** Every beacon offers the services of the app's protocol (communicationProtocol/Service.kt). */
    private fun gattServices() = listOf(
        "56773E20-ED45-4305-B501-DEC81946D510" to listOf("56773E20-ED45-4305-B501-DEC81946D511", "56773E20-ED45-4305-B501-DEC81946D512"),
        "56773E20-ED45-4305-B501-DEC81946D520" to listOf("56773E20-ED45-4305-B501-DEC81946D521"),
        "D54C34D7-CBAE-4F0F-A64A-96D6A5063DF6" to listOf("1BE9310E-C4B7-44D2-9C9D-8D5C5E33E9F1", "70234763-6F0C-4E39-8E3D-39F8596EDA69"),
        "51361730-375B-4E46-BA16-5B19C27172AB" to listOf("26553187-69EA-4A60-8039-187D8A5D38C2"),
        "56773E20-ED45-4305-B501-DEC81946D530" to listOf("56773E20-ED45-4305-B501-DEC81946D531", "56773E20-ED45-4305-B501-DEC81946D532"),
        "569A1101-B87F-490C-92CB-11BA5EA5167C" to listOf("569A2001-B87F-490C-92CB-11BA5EA5167C"),
        "2456E1B9-26E2-8F83-E744-F34F01E9D701" to listOf("2456E1B9-26E2-8F83-E744-F34F01E9D703"),
    ).map { (serviceUuid, characteristicUuids) ->
        BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            characteristicUuids.forEach { uuid ->
                addCharacteristic(
                    BluetoothGattCharacteristic(
                        UUID.fromString(uuid),
                        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattCharacteristic.PERMISSION_WRITE
                    ).apply {
                        addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE))
                    }
                )
            }
        }
    }

    private val CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}
