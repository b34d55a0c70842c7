package com.net.httpworker.entity

/**
 * The languages that chat messages can be translated into.
 */
data class LanguageEntity(
    val list: List<Language>?,
)
