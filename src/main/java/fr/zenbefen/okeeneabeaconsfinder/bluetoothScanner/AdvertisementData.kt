/*
 * Turns a scanned Kable advertisement into an immutable snapshot of its name, signal strength,
 * measured power and service UUIDs, using defaults when a field is missing or unreadable. The
 * beacon's major and minor values are parsed from hex digits in the name, and its hardware type is
 * found by matching the advertised services.
 */
package fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner

import com.juul.kable.Advertisement

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.hardware.BeaconHardware

import java.util.UUID

data class AdvertisementData(
    val name: String = "",
    val rssi: Int = 0,
    val measuredPower: Int = 0,
    val servicesUuids: Set<UUID> = setOf()
) {
    // Major and minor are encoded as hex digits inside the advertised name
    val major: Int
        get() = intFromNameInRange(2..5)
    /**
     * Same as major, using characters 6 to 9 inclusive: "0034" in the example above gives 52.
     */
    val minor: Int
        get() = intFromNameInRange(6..9)

    fun nameOrDefault(
        defaultName: StringDesc
    ): StringDesc {
        return if (name.isNotBlank()) {
            name.desc()
        } else {
            defaultName
        }
    }

    fun beaconHardware(): BeaconHardware {
        // Goes through BeaconHardware.all in order and takes the first type that shares any UUID
        // with the advertisement; with no match or no UUIDs, square is used.
        return BeaconHardware.all.firstOrNull {
            (it.services intersect servicesUuids).isNotEmpty()
        } ?: BeaconHardware.square
    }

    private fun intFromNameInRange(range: IntRange): Int {
        return try {
            name.substring(range).toInt(16)
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        private const val defaultMeasuredPower = -50
        fun from(advertisement: Advertisement): AdvertisementData {
            return try {
                AdvertisementData(
                    name = advertisement.name ?: "",
                    rssi = advertisement.rssi,
                    // Measured power is the byte at index 22 of the manufacturer data
                    measuredPower = advertisement.manufacturerData?.data?.get(22)?.toInt()
                        ?: defaultMeasuredPower,
                    servicesUuids = advertisement.uuids.toSet()
                )
            } catch (e: Exception) {
                // Reached when reading the byte throws, for example when the manufacturer data has
                // fewer than 23 bytes; the other fields are read again and the power is set to the
                // default.
                AdvertisementData(
                    name = advertisement.name ?: "",
                    rssi = advertisement.rssi,
                    measuredPower = defaultMeasuredPower,
                    servicesUuids = advertisement.uuids.toSet()
                )
            }
        }
    }
}
