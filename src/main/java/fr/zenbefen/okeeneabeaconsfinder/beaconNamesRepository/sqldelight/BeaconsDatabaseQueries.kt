/*
 * Query interface listing a beacon's names by its identifier, each with a nullable language code,
 * a language identifier and a nullable default language identifier.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface BeaconsDatabaseQueries : Transacter {
    fun <T : Any> selectNamesByBeaconIdentifier(
        Beacon: Long,
        mapper: (
            isoLanguageCode: String?,
            name: String,
            languageIdentifier: Long,
            defaultLanguageIdentifier: Long?
        ) -> T
    ): Query<T>

    /**
     * Variant yielding SelectNamesByBeaconIdentifier rows rather than mapper results.
     */
    fun selectNamesByBeaconIdentifier(Beacon: Long): Query<SelectNamesByBeaconIdentifier>
}
