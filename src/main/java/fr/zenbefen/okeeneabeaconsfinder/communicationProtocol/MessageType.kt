/*
 * Message kinds, each with a two-byte code built from int values.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

enum class MessageType(val code: ByteArray) {
    TEXT(0, 1),
    AUDIO(0, 2);

    constructor(vararg codes: Int) : this(codes.map { it.toByte() }.toByteArray())
}
