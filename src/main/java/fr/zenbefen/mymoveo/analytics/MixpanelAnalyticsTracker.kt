/*
 * Sends each analytics event to Mixpanel, using the event's name value as the event name and its
 * properties as the property map.
 */
package fr.zenbefen.mymoveo.analytics

import android.content.Context

import com.mixpanel.android.mpmetrics.MixpanelAPI

import fr.zenbefen.mymoveo.secrets.Secrets
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsEvent
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsTracker

class MixpanelAnalyticsTracker(context: Context): AnalyticsTracker {
    private val mixpanel = MixpanelAPI.getInstance(context, Secrets.mixpanelToken, false)

    override fun track(event: AnalyticsEvent) {
        // Nothing is tracked if getInstance returned null.
        mixpanel?.trackMap(event.name.value, event.properties)
    }
}
