/*
 * GATT services the app addresses, each a display name paired with a UUID. Characteristic holds
 * these instances and reads their uuid when building Kable handles, so a characteristic's service
 * must be one of these entries.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.benasher44.uuid.uuidFrom
import java.util.UUID

data class Service(
    val name: String,
    val uuid: UUID
) {

    /**
     * UUID text is parsed at construction, so every companion entry is checked on first access to
     * the companion.
     */
    constructor(name: String, uuid: String) : this(name, uuidFrom(uuid))

    companion object {
        val dataExchange = Service("Data Exchange", "56773E20-ED45-4305-B501-DEC81946D510")
        val connectionState = Service("Connection State", "56773E20-ED45-4305-B501-DEC81946D520")
        val BIVDataExchange = Service("BIV Data Exchange", "D54C34D7-CBAE-4F0F-A64A-96D6A5063DF6")
        val BIVConnectionState = Service("BIV Connection State", "51361730-375B-4E46-BA16-5B19C27172AB")
        val BLERemoteDataExchange = Service("BLE Remote Data Exchange", "56773E20-ED45-4305-B501-DEC81946D530")
        val phitechBT900 = Service("Phitech BT900", "569A1101-B87F-490C-92CB-11BA5EA5167C")
        val phitechNINA = Service("Phitech NINA", "2456E1B9-26E2-8F83-E744-F34F01E9D701")
    }
}
