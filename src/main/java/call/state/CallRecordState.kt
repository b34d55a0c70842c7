/*
 * Carries one call-record page load: outcome flags, the loaded records and which page was
 * requested.
 */
package call.state

import com.net.httpworker.response.CallRecord

data class CallRecordState(
    @JvmField var success: Boolean,
    @JvmField var empty: Boolean,
    @JvmField var netError: Boolean,
    @JvmField var isRefresh: Boolean,
    @JvmField var data: List<CallRecord>?,
    @JvmField var requestPage: Int
)
