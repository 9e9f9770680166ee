/*
 * Opens the beacons database over a given SqlDriver and holds the schema that builds its tables.
 * BeaconsDatabaseImpl shares its driver with one BeaconsDatabaseQueriesImpl, through which reads
 * are made. Schema creates five tables: languages, beacons, localized names, card models and
 * beacon types. Beacons and localized names point to the other tables through foreign keys. The
 * driver is expected to be given Schema when it is built, so that the tables exist before any
 * query runs.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.NordenorBeaconsFinder

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.BeaconsDatabase

internal class BeaconsDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), BeaconsDatabase {
  /**
   * Built once per database and reused, so every query shares this driver and transaction state.
   */
  override val beaconsDatabaseQueries: BeaconsDatabaseQueriesImpl = BeaconsDatabaseQueriesImpl(this,
      driver)

  public object Schema : SqlDriver.Schema {
    // Schema version reported to the driver; it stays at 1 while the table layout is unchanged.
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver) {
      // Each statement is run with a null identifier, so it is not cached, and with zero bound
      // parameters.
      driver.execute(null, """CREATE TABLE AvailableLanguage (
          |    Identifier INTEGER PRIMARY KEY NOT NULL,
          |    EnglishName TEXT NOT NULL,
          |    ISO_639_1 TEXT NOT NULL,
          |    NativeName TEXT
          |)""".trimMargin(), 0)
      // Latitude, Longitude and Accuracy may be null. The three foreign keys tie each beacon to
      // its type, card model and default language.
      driver.execute(null, """CREATE TABLE Beacon (
          |    Identifier INTEGER PRIMARY KEY ASC NOT NULL,
          |    Accuracy INTEGER,
          |    BeaconTypeIdentifier INTEGER NOT NULL,
          |    CardModelIdentifier INTEGER NOT NULL,
          |    ContentVersion INTEGER NOT NULL,
          |    DefaultLanguageIdentifier INTEGER NOT NULL,
          |    FirmwareVersion INTEGER NOT NULL,
          |    HardwareVersion INTEGER NOT NULL,
          |    Latitude INTEGER,
          |    Longitude INTEGER,
          |    SerialNumber TEXT NOT NULL,
          |    FOREIGN KEY(BeaconTypeIdentifier) REFERENCES BeaconType(Identifier),
          |    FOREIGN KEY(CardModelIdentifier) REFERENCES CardModel(Identifier),
          |    FOREIGN KEY(DefaultLanguageIdentifier) REFERENCES AvailableLanguage(Identifier)
          |)""".trimMargin(), 0)
      // Each row gives one beacon's name in one language, so a beacon has as many rows here as it
      // has translated names.
      driver.execute(null, """CREATE TABLE LocalizedName (
          |    Identifier INTEGER PRIMARY KEY ASC NOT NULL,
          |    BeaconIdentifier INTEGER NOT NULL,
          |    LanguageIdentifier INTEGER NOT NULL,
          |    Name TEXT NOT NULL,
          |    FOREIGN KEY(BeaconIdentifier) REFERENCES Beacon(Identifier),
          |    FOREIGN KEY(LanguageIdentifier) REFERENCES AvailableLanguage(Identifier)
          |)""".trimMargin(), 0)
      // Name is UNIQUE, so inserting a second card model with the same name fails.
      driver.execute(null, """CREATE TABLE CardModel (
          |    Identifier INTEGER PRIMARY KEY ASC NOT NULL,
          |    BLEenabled INTEGER NOT NULL,
          |    Name TEXT UNIQUE NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE BeaconType (
          |    Identifier INTEGER PRIMARY KEY ASC NOT NULL,
          |    Name TEXT UNIQUE NOT NULL
          |)""".trimMargin(), 0)
    }

    // Receives the stored and target schema versions.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
