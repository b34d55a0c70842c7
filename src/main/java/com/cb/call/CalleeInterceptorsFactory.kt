/*
 * Each invocation returns a new, empty mutable list of CallInterceptor.
 */
package com.cb.call

import interceptor.CallInterceptor

internal val calleeInterceptorsFactory = { mutableListOf<CallInterceptor>() }
