/*
 * A tracker that discards every event it receives.
 */
package fr.zenbefen.okeeneabeaconsfinder.analytics

object NoAnalyticsTracker : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {
        // No-op
    }
}
