package com.net.httpworker.entity

/**
 * A translation language: its code (e.g. "fr") and its name.
 */
data class Language(
    val code: String,
    val name: String,
)
