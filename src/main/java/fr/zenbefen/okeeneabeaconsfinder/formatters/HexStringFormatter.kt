/*
 * Applies a format pattern to one Int through String.format, using the default locale.
 */
package fr.zenbefen.okeeneabeaconsfinder.formatters

object HexStringFormatter {

    fun format(format: String, value: Int): String {
        return String.format(format, value)
    }

}
