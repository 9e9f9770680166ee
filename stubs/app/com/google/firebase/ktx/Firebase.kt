// Stands in for Firebase (com.google.firebase), a crash-reporting service that is not rebuilt here:
// the entry point of the calls that the app makes.
package com.google.firebase.ktx

object Firebase
