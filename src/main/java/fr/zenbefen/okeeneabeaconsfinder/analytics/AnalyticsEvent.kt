/*
 * Describes an analytics event as a name plus an optional map of properties, compared by value.
 * The names form a sealed set, each holding the string to report, and the companion builds each
 * event.
 */
package fr.zenbefen.okeeneabeaconsfinder.analytics

class AnalyticsEvent(
    val name: Name,
    val properties: Map<String, Any> = emptyMap(),
) {
    sealed class Name(val value: String) {
        data object STOP_BUS_GIVE_FEEDBACK : Name("Stop Bus Give Feedback")
    }

    companion object {
        fun stopBusGiveFeedback(): AnalyticsEvent = AnalyticsEvent(Name.STOP_BUS_GIVE_FEEDBACK)
    }

    /**
     * Two events are equal only when both their names and their property maps are equal, and
     * hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnalyticsEvent

        if (name != other.name) return false
        if (properties != other.properties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsEvent(eventName=$name, properties=$properties)"
    }
}
