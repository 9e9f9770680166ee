/*
 * Vibrates the device for 250 milliseconds, doing nothing when no Vibrator system service is
 * returned.
 */
package fr.zenbefen.mymoveo.audioMenu

import android.content.Context
import android.os.Vibrator

class SystemVibrator(context: Context): CanVibrate {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    override fun vibrate() {
        vibrator?.vibrate(250)
    }
}
