/*
 * Wraps another beacon provider and, unless the user preference asks to show them, drops each
 * audible pedestrian signal beacon whose name repeats an earlier signal in the same batch before
 * forwarding the batch. Only start is overridden, and every other member is delegated to the
 * wrapped provider.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

class RemovingAudiblePedestrianSignalDuplicatesBeaconsProvider(
  private val preferences: UserPreferences,
  private val decorated : CanProvideBeacons
) : CanProvideBeacons by decorated {
  override fun start(
    onScanStart: () -> Unit,
    onBeaconsFound: (List<Beacon>) -> Unit,
    onError: (NordenorError) -> Unit
  ) {
    // Scan start and errors pass straight through. Only the found-beacons batches are filtered,
    // and the preference is read again for each batch, so changing it takes effect from the next
    // batch.
    this.decorated.start(
      onScanStart = onScanStart,
      onBeaconsFound = { onBeaconsFound(removeDuplicatesIfNeeded(it)) },
      onError = onError
    )
  }

  internal fun removeDuplicatesIfNeeded(original: List<Beacon>) : List<Beacon> {
    val showDuplicatesAudiblePedestrianSignals = this.preferences.showPedestrianSignalDuplicates
    if (showDuplicatesAudiblePedestrianSignals) return original
    else return this.removeDuplicates(original)
  }

  private fun removeDuplicates(original: List<Beacon>): List<Beacon> {
    val result = mutableListOf<Beacon>()
    for (beacon in original) {
      // Keeps the first occurrence in list order. For example, signals named A, A, B become A, B.
      // A beacon that is not a signal is always kept and never counts as a match, so a signal
      // named A still stays after a non-signal beacon named A.
      val ignoreDuplicate = beacon.kind == BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL && result.any { isAnAudiblePedestrianSignalWithTheSameNameAs(it, beacon) }
      if (!ignoreDuplicate) result.add(beacon)
    }
    return result
  }

  private fun isAnAudiblePedestrianSignalWithTheSameNameAs(existing: Beacon, candidateToAdd: Beacon) =
    existing.kind == BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL &&
    existing.name == candidateToAdd.name
}
