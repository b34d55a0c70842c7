/*
 * Snapshot of one card list request: result flags, loaded anchors and the page number asked for.
 */
package app.net.card

import com.net.httpworker.response.CardAnchor

data class CardState(
    val success: Boolean,
    val data: List<CardAnchor>?,
    val emptyData: Boolean,
    val netError: Boolean,
    val isLoading: Boolean,
    val requestPage: Int
) {
    /**
     * Default: flags false, data null, requestPage -1.
     */
    constructor() : this(
        requestPage = -1,
        data = null,
        success = false,
        emptyData = false,
        netError = false,
        isLoading = false,
    )
}
