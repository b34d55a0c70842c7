package com.net.httpworker.entity.anchor

/**
 * A photo or video of an anchor's album.
 */
data class AnchorProfileAlbum(
    val url: String?,
    @get:JvmName("isPhoto")
    val is_photo: Boolean,
) {
    /** The same flag for callers that read it as a call. */
    fun is_photo() = is_photo
}
