package com.net.httpworker.entity

class LikeVisitorData
