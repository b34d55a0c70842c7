package com.net.httpworker.entity

/**
 * Handed to the login screen when the user has no chat language yet: the languages to choose from.
 */
class FavAccessToken {
    var favLanguage: FavLanguage? = null
}
