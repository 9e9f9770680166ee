/*
 * Builds bytes from ints, keeping each int's low eight bits (255 becomes -1).
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

fun byteArrayOf(vararg ints: Int) = ints.map { it.toByte() }.toByteArray()
