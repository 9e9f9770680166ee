/*
 * Receives analytics events; each implementation decides where tracked events go.
 */
package fr.zenbefen.okeeneabeaconsfinder.analytics

interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
}
