/*
 * Checks NordenorBeaconKind.from. Point of interest and audible pedestrian signal map to their
 * public kinds, while BLE remote and bus stop request throw UnsupportedOperationException.
 */
package com.nordenor.beacons

import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class NordenorBeaconKindTest {
    @Test
    fun onlyTheTwoPublicKindsAreMapped() {
        assertEquals(NordenorBeaconKind.POINT_OF_INTEREST, NordenorBeaconKind.from(BeaconKind.POINT_OF_INTEREST))
        assertEquals(NordenorBeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL, NordenorBeaconKind.from(BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL))
        // Kinds without a public counterpart must throw rather than fall back to some default
        // kind.
        assertThrows(UnsupportedOperationException::class.java) { NordenorBeaconKind.from(BeaconKind.BLE_REMOTE) }
        assertThrows(UnsupportedOperationException::class.java) { NordenorBeaconKind.from(BeaconKind.BUS_STOP_REQUEST) }
    }
}
