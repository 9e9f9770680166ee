/*
 * Tests one bit, counting from 0 at the least significant; 0b100 at position 2 is true.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

fun Byte.isBitEqualToOneAtPosition(position: Int) =
    (this.toInt() shr position) and 1 == 1
