/*
 * Builds a sample beacon of the BLE remote kind with ready-made defaults. These include a fresh
 * random id, the current time as the signal update time, and a point-of-interest replay text with
 * no more-information text.
 */
package fr.zenbefen.mymoveo.beaconsList

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconActionTexts
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconActionsTexts
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.beacons.CanBeConfigured
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import java.util.UUID

class SampleBLERemoteBeacon (
  id: String = UUID.randomUUID().toString(),
  name: StringDesc = "A beacon".desc(),
  rssi: Int = -10,
  rssiUpdatedAt: Instant = Clock.System.now(),
  androidRssiAt1m: Int = -20,
  canBeTriggered: Boolean = true,
  supportsDiscreetListening: Boolean = false,
  canStopMessageBroadcasting : Boolean = true,
  isAlwaysInRange: Boolean = false,
  onMoreInformation: () -> Unit = {}
) : SampleBeacon(
  id = id,
  name = name,
  kind = BeaconKind.BLE_REMOTE,
  rssi = rssi,
  rssiUpdatedAt = rssiUpdatedAt,
  androidRssiAt1m = androidRssiAt1m,
  canBeTriggered = canBeTriggered,
  supportsDiscreetListening = supportsDiscreetListening,
  actionsTexts = BeaconActionsTexts(
    replay = BeaconActionTexts.Replay.pointOfInterest,
    moreInformation = null
  ),
  canStopMessageBroadcasting = canStopMessageBroadcasting,
  isAlwaysInRange = isAlwaysInRange,
  onMoreInformation = onMoreInformation
), CanBeConfigured {
  // Configuration succeeds at once. The callback runs synchronously with a null error, so the
  // caller sees completion before configure returns.
  override fun configure(onComplete: (Exception?) -> Unit) {
    onComplete(null)
  }

  // There is nothing to cancel, because configure never leaves work pending.
  override fun cancelConfiguration() {
  }
}
