/*
 * Reads every localized name of one beacon. Each name row is joined with its language's ISO 639-1
 * code and with the beacon's default language. A call builds a Query whose execute binds the
 * beacon id and runs the SQL on the shared driver. Each cursor row is then handed to a caller
 * mapper, or by default to SelectNamesByBeaconIdentifier. Every query built here is registered in
 * one shared listener list.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.NordenorBeaconsFinder

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.BeaconsDatabaseQueries
import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.SelectNamesByBeaconIdentifier

internal class BeaconsDatabaseQueriesImpl(
  private val database: BeaconsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), BeaconsDatabaseQueries {
  /**
   * Listener list handed to every SelectNamesByBeaconIdentifierQuery, so all queries of this kind
   * share it.
   */
  internal val selectNamesByBeaconIdentifier: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Cursor columns follow the SELECT order. Name and languageIdentifier come from NOT NULL
   * columns, so !! is applied to them; the ISO code and default language are read as nullable.
   */
  public override fun <T : Any> selectNamesByBeaconIdentifier(Beacon: Long,
      mapper: (
    isoLanguageCode: String?,
    name: String,
    languageIdentifier: Long,
    defaultLanguageIdentifier: Long?
  ) -> T): Query<T> = SelectNamesByBeaconIdentifierQuery(Beacon) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)
    )
  }

  /**
   * Default mapper that wraps each row in SelectNamesByBeaconIdentifier.
   */
  public override fun selectNamesByBeaconIdentifier(Beacon: Long): Query<SelectNamesByBeaconIdentifier>
      = selectNamesByBeaconIdentifier(Beacon) { isoLanguageCode, name, languageIdentifier, defaultLanguageIdentifier ->
    SelectNamesByBeaconIdentifier(
      isoLanguageCode,
      name,
      languageIdentifier,
      defaultLanguageIdentifier
    )
  }

  private inner class SelectNamesByBeaconIdentifierQuery<out T : Any>(
    public val BeaconIdentifier: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectNamesByBeaconIdentifier, mapper) {
    /**
     * The fixed identifier keys the driver's statement cache. The one parameter is bound at index
     * 1 to the beacon id. For example, beacon 7 with an English and a French name yields two rows.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(
      identifier = 537985928,
      sql = """SELECT ISO_639_1 AS isoLanguageCode, Name AS name, LanguageIdentifier AS languageIdentifier, DefaultLanguageIdentifier AS defaultLanguageIdentifier
          |FROM LocalizedName
          |LEFT JOIN AvailableLanguage
          |LEFT JOIN Beacon
          |WHERE LocalizedName.BeaconIdentifier = ?
          |AND LocalizedName.LanguageIdentifier = AvailableLanguage.Identifier
          |AND Beacon.Identifier = LocalizedName.BeaconIdentifier""".trimMargin(),
      parameters = 1,
      binders = {
        bindLong(1, BeaconIdentifier)
      }
    )

    public override fun toString(): String = "BeaconsDatabase.sq:selectNamesByBeaconIdentifier"
  }
}
