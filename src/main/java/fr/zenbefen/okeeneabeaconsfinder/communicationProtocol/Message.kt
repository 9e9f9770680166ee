package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

/**
 * The messages a sound beacon can play. Its byte in a command is its ordinal, and bleRemoteCode is
 * how a BLE remote names it.
 */
enum class Message(val bleRemoteCode: String) {
    JINGLE("0"),
    MESSAGE_1("1"),
    MESSAGE_2("2"),
    MESSAGE_3("3"),
    JINGLE_AND_MESSAGE_1("4"),
    ALL("5");

    val code: Byte
        get() = ordinal.toByte()
}
