package com.cb.call

/**
 * Each call returns a new empty list, so results are never shared.
 */
internal val calleeInterceptorsFactory = { mutableListOf<CallStateHandler>() }
