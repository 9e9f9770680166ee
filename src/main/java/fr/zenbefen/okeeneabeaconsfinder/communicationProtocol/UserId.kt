package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.benasher44.uuid.bytes

/**
 * Identifies the user of an app instance ((device + platform) couple) with high probability, thanks
 * to the combination of platform id + device uuid. To be joined to each
 * BLE Remote request (see [requestHeader]).
 */
data class UserId(val first: Byte, val second: Byte) {

    companion object {
        /**
         * Computed once on first access, then reused for every request header.
         */
        val default: UserId by lazy {
            val platformId = Platform.identifier
            val deviceUuidBytes = Device.identifier.bytes
            // Combine the platform id with the right 4 bits of the device uuid's 15th byte,
            // and use the device uuid's last byte as is
            UserId(
                first = left4Bits(of = platformId, withRight4BitsOf = deviceUuidBytes[14]),
                second = deviceUuidBytes[15],
            )
        }

        /**
         * Mask needed because toInt sign-extends negative bytes, e.g. 0xAB becomes 0x0B.
         */
        private fun right4BitsOf(b: Byte): Byte = (b.toInt() and 0x0F).toByte()
        /**
         * ORs the low nibble of withRight4BitsOf into of; of is not masked, e.g. of=0x20,
         * withRight4BitsOf=0xAB gives 0x2B.
         */
        internal fun left4Bits(of: Byte, withRight4BitsOf: Byte): Byte =
            (of.toInt() or right4BitsOf(withRight4BitsOf).toInt()).toByte()
    }

    /**
     * Expect this UserId to be prepended to the command data request
     */
    fun requestHeader(): ByteArray =
        byteArrayOf(
            1,
            first,
            second,
            3,
        )
}
