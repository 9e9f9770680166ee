/*
 * Lets scanning code turn a discovered peripheral and its advertisement into a Beacon without
 * knowing which concrete type is chosen.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconsFactory

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper

interface CanCreateBeaconsFromBluetoothPeripherals {
    fun create(peripheral: PeripheralWrapper, advertisement: AdvertisementData): Beacon
}
