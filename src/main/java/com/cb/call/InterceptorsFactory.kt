package com.cb.call

import interceptor.CallInterceptor

/**
 * Each invocation yields a separate, empty CallInterceptor list.
 */
internal val interceptorsFactory = { mutableListOf<CallInterceptor>() }
