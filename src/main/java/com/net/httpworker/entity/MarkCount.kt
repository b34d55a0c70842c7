/*
 * Pairs a content string with a mask_total value, which is also a string.
 */
package com.net.httpworker.entity

data class MarkCount(
    val content: String,
    val mask_total: String
)
