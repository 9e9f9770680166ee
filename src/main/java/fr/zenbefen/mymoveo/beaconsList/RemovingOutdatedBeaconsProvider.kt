/*
 * Wraps a beacon provider so that each batch it forwards leaves out beacons whose signal strength
 * was last updated more than one interval ago. After each batch, an alarm sends the same batch
 * again once the interval has passed, filtered against the new time. This makes stale beacons
 * disappear even if the scanner stays silent. A newer batch or a call to stop cancels the pending
 * alarm.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.mymoveo.utils.Alarm
import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable
import kotlinx.datetime.Instant

class RemovingOutdatedBeaconsProvider(
  private val decorated : CanProvideBeacons,
  private val interval: TimeInterval,
  private val alarm: Alarm,
  private val getNow: () -> Instant
) : CanProvideBeacons {
  override fun start(
    onScanStart: () -> Unit,
    onBeaconsFound: (List<Beacon>) -> Unit,
    onError: (NordenorError) -> Unit
  ) {
    this.decorated.start(
      onScanStart = onScanStart,
      onBeaconsFound = { beacons ->
        onBeaconsFound(this.filterOutdated(beacons))
        this.cancelAlarm?.cancel()
        this.cancelAlarm = this.alarm.after(after = this.interval) {
          onBeaconsFound(this.filterOutdated(beacons))
        }
      },
      onError = onError
    )
  }

  private var cancelAlarm : Cancellable? = null

  override fun stop() {
    this.decorated.stop()
    this.cancelAlarm?.cancel()
  }

  internal fun filterOutdated(beacons: List<Beacon>): List<Beacon> {
    val result = mutableListOf<Beacon>()
    for (beacon in beacons) {
      // With an interval of 5 s and now at 100 s, the cutoff is 95 s. A beacon updated at 94 s is
      // dropped, and one updated at 95 s is kept.
      val oldestAllowed = this.getNow() - this.interval.toDuration()
      if (beacon.rssiUpdatedAt < oldestAllowed) continue
      result.add(beacon)
    }
    return result
  }
}
