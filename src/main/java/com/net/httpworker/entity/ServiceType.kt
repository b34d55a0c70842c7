package com.net.httpworker.entity

import serialization.JsonName

data class ServiceType(
    @JsonName("jump_type") val jumpType : Int,
    @JsonName("jump_url") val jumpUrl : String?
)
