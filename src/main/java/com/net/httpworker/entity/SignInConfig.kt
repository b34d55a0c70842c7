/*
 * Holds two mutable flags, and both default to false when left unset.
 */
package com.net.httpworker.entity

data class SignInConfig(
    var checkin : Boolean = false,
    var first : Boolean = false
)
