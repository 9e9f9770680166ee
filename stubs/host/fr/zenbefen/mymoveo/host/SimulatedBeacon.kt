// Stand-in for the beacons, devices this machine lacks: one simulated beacon, with what it
// advertises and how it answers over GATT the commands of the app's protocol
// (communicationProtocol/Command.kt). It keeps every write it receives.
package fr.zenbefen.mymoveo.host

import java.nio.ByteBuffer
import java.util.UUID

class SimulatedBeacon(
    val address: String,
    val name: String,
    private val serviceUuid: UUID,
    private val iBeaconRegion: UUID? = null,
    var rssi: Int = -60,
    private val measuredPower: Int = -59,
    /** The answer to an information request: flags (bit 0 triggerable, bit 1 discreet listening), name. */
    var information: Pair<Int, String>? = null,
    /** A BLE remote answers ERREUR to its configuration instead of confirming it. */
    var failsConfiguration: Boolean = false,
) {
    /** Each write received, as the characteristic's UUID and the bytes. */
    val writes = mutableListOf<Pair<UUID, ByteArray>>()

    val advertisement: ByteArray
        get() {
            val structures = mutableListOf(byteArrayOf(0x01, 0x06), byteArrayOf(0x09) + name.encodeToByteArray())
            structures += byteArrayOf(0x07) + ByteBuffer.allocate(16).putLong(serviceUuid.leastSignificantBits.reverseBytes())
                .putLong(serviceUuid.mostSignificantBits.reverseBytes()).array()
            iBeaconRegion?.let { region ->
                structures += byteArrayOf(0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15) +
                    ByteBuffer.allocate(16).putLong(region.mostSignificantBits).putLong(region.leastSignificantBits).array() +
                    byteArrayOf(0, 1, 0, 1, measuredPower.toByte())
            }
            return structures.fold(byteArrayOf()) { bytes, structure -> bytes + structure.size.toByte() + structure }
        }

    /** Records a write and returns the notifications it calls for, by characteristic. */
    fun receive(characteristic: UUID, data: ByteArray): List<Pair<UUID, ByteArray>> {
        writes += characteristic to data.copyOf()
        return when (characteristic) {
            UPLOAD -> when {
                data[0] == 0x05.toByte() -> information?.let { (flags, name) ->
                    listOf(DOWNLOAD to byteArrayOf(flags.toByte()) + name.encodeToByteArray())
                }.orEmpty()
                data.size >= 2 && data[data.size - 2] == 0.toByte() && data.last() == 2.toByte() ->
                    AUDIO_FRAMES.map { DOWNLOAD to it } + (DOWNLOAD to END_OF_FILE_FRAME) + (DOWNLOAD to END_FRAME)
                else -> emptyList()
            }
            REMOTE_UPLOAD -> {
                val text = data.copyOfRange(4, data.size).decodeToString()
                listOf(REMOTE_DOWNLOAD to (if (failsConfiguration) "ERREUR" else text).encodeToByteArray())
            }
            else -> emptyList()
        }
    }

    /** The bytes received on a characteristic, in order. */
    fun writesTo(characteristic: UUID) = writes.filter { it.first == characteristic }.map { it.second }

    companion object {
        val UPLOAD: UUID = UUID.fromString("56773E20-ED45-4305-B501-DEC81946D511")
        val DOWNLOAD: UUID = UUID.fromString("56773E20-ED45-4305-B501-DEC81946D512")
        val DISCONNECTION: UUID = UUID.fromString("56773E20-ED45-4305-B501-DEC81946D521")
        val REMOTE_UPLOAD: UUID = UUID.fromString("56773E20-ED45-4305-B501-DEC81946D531")
        val REMOTE_DOWNLOAD: UUID = UUID.fromString("56773E20-ED45-4305-B501-DEC81946D532")
        val AUDIO_FRAMES = List(8) { frame -> ByteArray(2000) { (frame + it).toByte() } }
        val END_OF_FILE_FRAME = byteArrayOf(0xaa.toByte(), 0xbb.toByte(), 0xcc.toByte(), 0xdd.toByte(), 0xee.toByte(), 0xff.toByte(), 0x11, 0x22, 0x33, 0x44)
        val END_FRAME = byteArrayOf(0x44, 0x33, 0x22, 0x11, 0xff.toByte(), 0xee.toByte(), 0xdd.toByte(), 0xcc.toByte(), 0xbb.toByte(), 0xaa.toByte())

        private fun Long.reverseBytes() = java.lang.Long.reverseBytes(this)
    }
}
