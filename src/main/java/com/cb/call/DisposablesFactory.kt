/*
 * Each invocation returns a new, empty String-to-Disposable mutable map.
 */
package com.cb.call

import io.reactivex.disposables.Disposable

internal val disposablesInit = { mutableMapOf<String, Disposable>() }
