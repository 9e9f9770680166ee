/*
 * Row describing one beacon: numeric references to its type, card model and default language,
 * firmware and hardware versions, serial number, and nullable accuracy and coordinates.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

data class Beacon (
    val Identifier: Long,
    val Accuracy: Long?,
    val BeaconTypeIdentifier: Long,
    val CardModelIdentifier: Long,
    val ContentVersion: Long,
    val DefaultLanguageIdentifier: Long,
    val FirmwareVersion: Long,
    val HardwareVersion: Long,
    val Latitude: Long?,
    val Longitude: Long?,
    val SerialNumber: String
) {
    /**
     * trimMargin strips everything up to each bar, so the output starts at the Beacon line and
     * lists each field indented by two spaces.
     */
    override fun toString(): String = """
  |Beacon [
  |  Identifier: $Identifier
  |  Accuracy: $Accuracy
  |  BeaconTypeIdentifier: $BeaconTypeIdentifier
  |  CardModelIdentifier: $CardModelIdentifier
  |  ContentVersion: $ContentVersion
  |  DefaultLanguageIdentifier: $DefaultLanguageIdentifier
  |  FirmwareVersion: $FirmwareVersion
  |  HardwareVersion: $HardwareVersion
  |  Latitude: $Latitude
  |  Longitude: $Longitude
  |  SerialNumber: $SerialNumber
  |]
  """.trimMargin()
}
