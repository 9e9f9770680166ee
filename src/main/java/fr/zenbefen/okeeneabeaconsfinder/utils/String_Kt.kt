/*
 * Needs at least two chars; each char's code is truncated to one byte.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

fun String.asciiLanguageCodeBytes() = byteArrayOf(this[0].code.toByte(), this[1].code.toByte())
