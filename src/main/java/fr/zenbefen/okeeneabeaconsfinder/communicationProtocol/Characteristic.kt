/*
 * Named BLE GATT characteristics, each paired with the service that holds it, kept as shared
 * constants in the companion object. A string constructor parses UUID text so entries can be
 * written as literals. The kable property turns a characteristic and its service's UUID into the
 * Kable handle that a peripheral uses to write or observe.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.benasher44.uuid.uuidFrom
import com.juul.kable.characteristicOf
import java.util.UUID
import com.juul.kable.Characteristic as KableCharacteristic

data class Characteristic(
    val name: String,
    val uuid: UUID,
    val service: Service
) {

    /**
     * The uuid text must be a valid UUID string, since it is parsed here before the primary
     * constructor runs.
     */
    constructor(name: String, uuid: String, service: Service) : this(name, uuidFrom(uuid), service)

    /**
     * Several entries share one base and differ only in the last digits, matching their service.
     * For example, Upload ends D511 and Download ends D512, while their service dataExchange ends
     * D510.
     */
    companion object {
        val upload = Characteristic(
            "Upload",
            "56773E20-ED45-4305-B501-DEC81946D511",
            Service.dataExchange
        )
        val download = Characteristic(
            "Download",
            "56773E20-ED45-4305-B501-DEC81946D512",
            Service.dataExchange
        )
        val disconnection = Characteristic(
            "Disconnection",
            "56773E20-ED45-4305-B501-DEC81946D521",
            Service.connectionState
        )
        val BIVUpload = Characteristic(
            "BIV Upload",
            "1BE9310E-C4B7-44D2-9C9D-8D5C5E33E9F1",
            Service.BIVDataExchange
        )
        val BIVDownload = Characteristic(
            "BIV Download",
            "70234763-6F0C-4E39-8E3D-39F8596EDA69",
            Service.BIVDataExchange
        )
        val BIVDisconnection = Characteristic(
            "BIV Disconnection",
            "26553187-69EA-4A60-8039-187D8A5D38C2",
            Service.BIVConnectionState
        )
        val BLERemoteUpload = Characteristic(
            "BLE Remote Upload",
            "56773E20-ED45-4305-B501-DEC81946D531",
            Service.BLERemoteDataExchange
        )
        val BLERemoteDownload = Characteristic(
            "BLE Remote Download",
            "56773E20-ED45-4305-B501-DEC81946D532",
            Service.BLERemoteDataExchange
        )
        val phitechBT900 = Characteristic(
            "Phitech BT900",
            "569A2001-B87F-490C-92CB-11BA5EA5167C",
            Service.phitechBT900
        )
        val phitechNINA = Characteristic(
            "Phitech NINA",
            "2456E1B9-26E2-8F83-E744-F34F01E9D703",
            Service.phitechNINA
        )
    }

    /**
     * A new Kable handle is built on each access from both UUIDs' string forms, so the service
     * UUID must match the one the device exposes.
     */
    val kable: KableCharacteristic get() = characteristicOf(service.uuid.toString(), uuid.toString())
}
