package com.net.httpworker.entity

class IntimateFriendData
