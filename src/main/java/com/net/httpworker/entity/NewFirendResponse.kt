/*
 * Carries a dialog_code and a NewFriendBean list that may be null.
 */
package com.net.httpworker.entity

data class NewFirendResponse(
    val dialog_code: String,
    val list: List<NewFriendBean>?
)
