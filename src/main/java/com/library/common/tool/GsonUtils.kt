/*
 * Shares one Gson, created on first use, for JSON conversion; fromJson returns an untyped value
 * that the caller casts.
 */
package com.library.common.tool

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    val gson: Lazy<Gson> = lazy { Gson() }

    fun toJson(any: Any?): String = gson.value.toJson(any)

    fun fromJson(json: String?, type: Type): Any? = gson.value.fromJson<Any?>(json, type)
}
