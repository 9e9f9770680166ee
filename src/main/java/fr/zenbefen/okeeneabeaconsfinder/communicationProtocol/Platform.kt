package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

/**
 * The platform half of UserId: its left 4 bits identify Android.
 */
object Platform {
    val identifier: Byte = 0x20
}
