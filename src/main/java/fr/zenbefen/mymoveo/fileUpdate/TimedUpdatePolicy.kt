/*
 * Allows an update once a fixed interval has passed since the last successful one, keeping that
 * time in Settings as epoch milliseconds.
 */
package fr.zenbefen.mymoveo.fileUpdate

import com.russhwolf.settings.Settings
import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.mymoveo.utils.addingTimeInterval
import java.util.Date

class TimedUpdatePolicy(
    private val timeInterval: TimeInterval,
    private val settings: Settings,
    private val getNow: () -> Date = { Date() }
) : UpdatePolicy {

    private val key = "MyMovEO-UpdatePolicy-C25E25D8.TimedUpdatePolicy.Date"

    private var lastUpdate: Date?
        get() = settings.getLongOrNull(key)?.let { Date(it) }
        set(value) {
            // Assigning null is ignored, so a stored date is never cleared.
            value?.let { settings.putLong(key, value.time) }
        }

    override fun shouldUpdate(): Boolean {
        // With no stored date, for example on first run, an update is always due.
        val lastUpdate = lastUpdate ?: return true
        val nextUpdate = lastUpdate.addingTimeInterval(timeInterval)
        return getNow() == nextUpdate || getNow().after(nextUpdate)
    }

    override fun updateDidSucceed() {
        lastUpdate = getNow()
    }
}
