/*
 * Feeds fixed sample beacons through the scanning interface for screenshots. start only stores the
 * found-beacons callback and reports that the scan began, and findBeacons later hands that
 * callback the sample list, so findBeacons must follow start for anything to arrive.
 */
package fr.zenbefen.mymoveo.beaconsList

import android.content.Context

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

class BeaconsForScreenshotsProvider(private val context: Context): CanTriggerBeaconsAutomatically {

    /**
     * Stays null until start runs, and findBeacons invokes it with a safe call, so calling
     * findBeacons earlier does nothing.
     */
    private var onBeaconsFound: ((List<Beacon>) -> Unit)? = null

    override fun start(
        triggerOption: TriggerOption,
        onScanStart: () -> Unit,
        onBeaconsFound: (List<Beacon>) -> Unit,
        onError: (NordenorError) -> Unit
    ) {
        this.onBeaconsFound = onBeaconsFound
        onScanStart()
    }

    /**
     * Nothing is released here, so the stored callback stays set after stop.
     */
    override fun stop() = Unit

    // Builds sample beacons from a comma-separated resource string; the second one is a pedestrian signal.
    fun findBeacons() {
        // The separator is a comma plus a space. For a resource reading "A, B, C", B at index 1
        // becomes the pedestrian signal, and A and C become points of interest.
        val beacons = MR.strings.Screenshots_beacons.desc().toString(context).split(", ").mapIndexed { i, name ->
            SampleBeacon(
                name = name.desc(),
                kind = if (i == 1) BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL else BeaconKind.POINT_OF_INTEREST
            )
        }
        onBeaconsFound?.invoke(beacons)
    }
}
