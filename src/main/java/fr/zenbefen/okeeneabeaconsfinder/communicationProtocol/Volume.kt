/*
 * Pairs a volume level with its unit, either decibels or steps.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

data class Volume(
    val value: Int,
    val format: Format,
) {
    enum class Format {
        Decibels, Steps
    }
}
