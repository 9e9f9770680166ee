package fr.zenbefen.mymoveo.utils

import android.os.Handler
import android.os.Looper
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

/**
 * Runs an action on the main thread once a delay has passed, unless it is cancelled first.
 */
class Alarm {
    private val handler = Handler(Looper.getMainLooper())

    fun after(after: TimeInterval, action: () -> Unit): Cancellable {
        val runnable = Runnable(action)
        handler.postDelayed(runnable, after.milliseconds)
        return Cancellable { handler.removeCallbacks(runnable) }
    }
}
