package com.net.httpworker.entity

/**
 * Where an uploaded chat file (image, voice, video) can be fetched.
 */
data class UploadData(
    val uploadPath: String?,
)
