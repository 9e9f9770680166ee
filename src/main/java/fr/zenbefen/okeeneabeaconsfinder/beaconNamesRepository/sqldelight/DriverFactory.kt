package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight

import android.content.Context

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

import java.io.FileOutputStream

/** Creates an Android driver to access the database.
 *
 * context: Context to use to open or create the database
 *
 */
class DriverFactory(private val context: Context) {
    /**
     * The same path names both the asset and the database file.
     */
    fun createDriver(dbAssetPath: String): SqlDriver {
        // Copy before opening, so the driver finds the packaged file rather than building an empty
        // one from Schema.
        copyDatabaseFromAssetsIfNeeded(dbAssetPath)
        return AndroidSqliteDriver(BeaconsDatabase.Schema, context, dbAssetPath)
    }

    /**
     * Copies a packaged database from assets to the default databases folder
     * if it doesn't already exist there.
     */
    private fun copyDatabaseFromAssetsIfNeeded(dbPath: String) {
        val dbFile = context.getDatabasePath(dbPath)
        // An existing file is kept, so the asset is copied only once per install.
        if (!dbFile.exists()) {
            context.assets.open(dbPath).use { input ->
                FileOutputStream(dbFile.absolutePath).use { output ->
                    input.copyTo(output)
                }
            }
        }
    }
}
