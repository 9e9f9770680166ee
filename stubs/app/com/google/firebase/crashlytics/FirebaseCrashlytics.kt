// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash-reporting
// service that is not rebuilt here: the messages that it is given go to logcat.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics internal constructor() {
    fun log(message: String) {
        Log.i("Crashlytics", message)
    }

    /** Nothing leaves the device here, so there is no collection to turn on or off. */
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) = Unit
}
