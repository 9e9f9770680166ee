/*
 * Public beacon kinds, with a conversion from the internal kind that accepts only two of its four
 * values.
 */
package com.nordenor.beacons

import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind

enum class NordenorBeaconKind {
    POINT_OF_INTEREST,
    AUDIBLE_PEDESTRIAN_SIGNAL;

    companion object {
        /**
         * The when has no else, so a new internal kind breaks compilation here; remote and
         * bus-stop kinds throw, so callers must filter them out first.
         */
        internal fun from(beaconKind: BeaconKind): NordenorBeaconKind {
            return when(beaconKind) {
                BeaconKind.POINT_OF_INTEREST -> POINT_OF_INTEREST
                BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL -> AUDIBLE_PEDESTRIAN_SIGNAL
                BeaconKind.BLE_REMOTE -> throw UnsupportedOperationException("Unsupported beacon kind.")
                BeaconKind.BUS_STOP_REQUEST -> throw UnsupportedOperationException("Unsupported beacon kind.")
            }
        }
    }
}
