package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.benasher44.uuid.Uuid
import com.benasher44.uuid.uuid4
import com.benasher44.uuid.uuidFrom
import com.russhwolf.settings.Settings

/**
 * This install's UUID: made on first use, then kept in the settings, so it is the same on every run.
 */
object Device {
    private const val key = "deviceIdentifier"

    val identifier: Uuid by lazy {
        val storage = Settings()
        storage.getStringOrNull(key)?.let { uuidFrom(it) }
            ?: uuid4().also { storage.putString(key, it.toString()) }
    }
}
