package fr.zenbefen.okeeneabeaconsfinder.beaconsProvider

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beaconsRepository.CanStoreBeacons
import fr.zenbefen.okeeneabeaconsfinder.beaconsScanner.CanScanForBeacon
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

/**
 * A [CanProvideBeacons] implementation.
 *
 * @param repository The storage to add the found [Beacon] into.
 * @param scanner The scanning interface.
 */
class NordenorBeaconsProvider(
    private val repository: CanStoreBeacons,
    private val scanner: CanScanForBeacon,
) : CanProvideBeacons {
    /**
     * Holds only the handle of the latest start; stop cancels that one, and it is null before any
     * start.
     */
    private var scanCancellable: Cancellable? = null

    /**
     * onScanStart fires before scanner.start, so it runs even when the scanner then reports an
     * error.
     */
    override fun start(
        onScanStart: () -> Unit,
        onBeaconsFound: (List<Beacon>) -> Unit,
        onError: (NordenorError) -> Unit,
    ) {
        // Call onScanStart
        onScanStart()
        // Start scan
        scanCancellable = scanner.start({
            // Each time an advertisement is found, add it in the repository.
            repository.addOrUpdate(it)
            // Then call onBeaconsFound.
            onBeaconsFound(repository.beacons)
        }, onError)
    }

    /**
     * Clearing the repository makes the next start report beacons from an empty list.
     */
    override fun stop() {
        //Cancel the current scan
        scanCancellable?.cancel()
        // Clear the repository
        repository.clear()
    }
}
