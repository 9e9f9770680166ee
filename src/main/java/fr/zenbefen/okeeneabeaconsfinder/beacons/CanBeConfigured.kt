package fr.zenbefen.okeeneabeaconsfinder.beacons

/**
 * Interface to be implemented by Beacons classes that can be reconfigured.
 */
interface CanBeConfigured {
	/**
	 * Connect to the Beacon and load its configuration.
	 *
	 * [onComplete] is called when the configuration has been loaded, regardless there has been an
	 * error or not.
	 */
	fun configure(onComplete: (Exception?) -> Unit)

	/**
	 * Must be called when [configure] is canceled so that the loaded configuration is not
	 * associated with a now non-existent configuring screen.
	 */
	fun cancelConfiguration()
}
