package com.cb.call

/**
 * Each invocation yields a separate, empty BaseCallInterceptor list.
 */
internal val interceptorsFactory = { mutableListOf<BaseCallInterceptor>() }
