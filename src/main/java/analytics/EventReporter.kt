package analytics

import app.tracking.Analytics

/** Call events for the analytics: each event with its fields; a channel's events under "<channel><uid>". */
object EventReporter {
    @JvmStatic
    fun report(event: String, fields: Map<String, String>) = Analytics.trackEvent(event, fields)

    @JvmStatic
    fun reportChannel(key: String, fields: Map<String, String>) = Analytics.trackEvent("call_channel", fields + ("channel_key" to key))
}
