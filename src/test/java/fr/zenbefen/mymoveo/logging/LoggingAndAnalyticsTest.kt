/*
 * Checks two outputs. DLog.log writes each message to logcat twice, once untagged and once under
 * the Crashlytics tag. The Mixpanel tracker stores a tracked event in its local database under its
 * display name.
 */
package fr.zenbefen.mymoveo.logging

import android.database.sqlite.SQLiteDatabase
import fr.zenbefen.mymoveo.analytics.MixpanelAnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggingAndAnalyticsTest {
    @Test
    fun dLogWritesToLogcatAndToTheCrashReports() {
        DLog.log("Screen shown")

        // Entries are matched on the exact message, and the tag list also fixes the order:
        // untagged first, then Crashlytics.
        val logs = ShadowLog.getLogs().filter { it.msg == "Screen shown" }.map { it.tag }
        assertEquals(listOf(null, "Crashlytics"), logs)
    }

    @Test
    fun mixpanelRecordsTheEventsUnderTheirNames() {
        val context = RuntimeEnvironment.getApplication()
        MixpanelAnalyticsTracker(context).track(AnalyticsEvent.stopBusGiveFeedback())

        // The database may not be written yet when track returns, so the test polls up to 50
        // times, 100 ms apart (about 5 s), until the mixpanel database exists and its events table
        // has rows. If that never happens, events is null and the !! below fails the test.
        val events = (0 until 50).firstNotNullOfOrNull {
            Thread.sleep(100)
            context.getDatabasePath("mixpanel").takeIf { it.exists() }?.let { file ->
                SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { database ->
                    database.rawQuery("SELECT data FROM events", null).use { cursor ->
                        generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
                    }
                }.takeIf { it.isNotEmpty() }
            }
        }
        // Each row's data is JSON text, and the event has to appear under its display name.
        assertTrue(events!!.any { it.contains("\"event\":\"Stop Bus Give Feedback\"") })
    }
}
