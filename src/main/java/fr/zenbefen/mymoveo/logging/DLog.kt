/*
 * Writes each message to the Android info log with a null tag and to the Crashlytics log.
 */
package fr.zenbefen.mymoveo.logging

import android.util.Log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

object DLog {
    fun log(message: String) {
        Log.i(null, message)
        Firebase.crashlytics.log(message)
    }
}
