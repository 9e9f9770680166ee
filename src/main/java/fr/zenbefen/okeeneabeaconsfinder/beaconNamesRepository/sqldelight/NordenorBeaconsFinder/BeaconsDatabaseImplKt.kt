/*
 * Adds schema and newInstance to BeaconsDatabase::class, so callers get the schema and a working
 * database without naming the internal implementation.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.NordenorBeaconsFinder

import com.squareup.sqldelight.db.SqlDriver

import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.BeaconsDatabase

import kotlin.reflect.KClass

public val KClass<BeaconsDatabase>.schema: SqlDriver.Schema
  get() = BeaconsDatabaseImpl.Schema

public fun KClass<BeaconsDatabase>.newInstance(driver: SqlDriver): BeaconsDatabase =
    BeaconsDatabaseImpl(driver)
