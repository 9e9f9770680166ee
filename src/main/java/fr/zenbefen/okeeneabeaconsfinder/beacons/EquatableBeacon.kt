package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Beacon that can be compared to another one, based on its id
 *
 * @property id id of the beacon
 * @property name name of the beacon
 * @property rssi RSSI of the beacon
 * @property kind kind of the beacon
 */
abstract class EquatableBeacon(
    override val id: String,
    override var name: StringDesc,
    override var rssi: Int,
    /** RSSI of the beacon at 1m (when advertising) on Android */
    override val androidRssiAt1m: Int,
    private val getNow: () -> Instant = { Clock.System.now() }
) :
    Beacon {

    // Set at construction, so a new beacon counts as just updated. The injectable getNow lets
    // tests fix the clock.
    override var rssiUpdatedAt: Instant = getNow()

    /** Updates the beacon with the value from the rssi */
    override fun updateRSSI(rssi: Int) {
        this.rssi = rssi
        // The timestamp is refreshed on every call, even when the RSSI value has not changed.
        this.rssiUpdatedAt = getNow()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Beacon) return false

        // Equality uses only the id. Name, RSSI and kind are ignored, and any Beacon with the same
        // id compares equal.
        if (id != other.id) return false

        return true
    }

    // Hashed on id alone to stay consistent with equals.
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Beacon(id='$id', name='$name', rssi=$rssi, androidRssiAt1m=$androidRssiAt1m, kind=$kind, canBeTriggered=$canBeTriggered)"
    }

    override fun canConnect() {}
}
