package com.net.httpworker.response

/**
 * The other party of a call as the call screens show it.
 */
data class AnchorProfileForCall(
    val anchorId: String?,
    val anchorName: String?,
    val anchorAvatar: String?,
    val birthday: String?,
    val countryImg: String?,
    /** Photo addresses for the banner of the calling screen. */
    val album: List<String>?,
    /** Whether the user already follows (likes) this anchor. */
    val follow: Boolean,
)
