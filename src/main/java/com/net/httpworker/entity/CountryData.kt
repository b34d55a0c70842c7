package com.net.httpworker.entity

/**
 * The home feed's language filter: the preselected language and the languages to offer.
 */
data class CountryData(
    val defaultSelectLanguage: String?,
    val languages: MutableList<CountryBean>?,
    val new_languages: MutableList<CountryBean>?,
)
