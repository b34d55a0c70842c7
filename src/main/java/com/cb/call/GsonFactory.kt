/*
 * Each invocation builds a new Gson instance with default settings.
 */
package com.cb.call

import com.google.gson.Gson

internal val gsonInit = { Gson() }
