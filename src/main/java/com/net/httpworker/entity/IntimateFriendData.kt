package com.net.httpworker.entity

/** The user's intimate friends. */
class IntimateFriendData(val list: MutableList<IntimateFriend>? = null)
