/*
 * Database entry point exposing the beacon name queries and, through Transacter, transactions.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.NordenorBeaconsFinder.newInstance
import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.NordenorBeaconsFinder.schema

interface BeaconsDatabase : Transacter {
    val beaconsDatabaseQueries: BeaconsDatabaseQueries

    companion object {
        /**
         * Lets callers write BeaconsDatabase(driver); construction is delegated to the imported
         * newInstance extension.
         */
        operator fun invoke(driver: SqlDriver): BeaconsDatabase =
            BeaconsDatabase::class.newInstance(driver)

        /**
         * Schema handed to a driver, looked up anew on each access.
         */
        val Schema: SqlDriver.Schema
            get() = BeaconsDatabase::class.schema
    }
}
