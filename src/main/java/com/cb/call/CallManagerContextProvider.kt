/*
 * Exposes AppContextHolder's application context as a no-argument function value.
 */
package com.cb.call

import app.AppContextHolder

internal object CallManagerContextProvider : () -> Any? {
    override fun invoke(): Any = AppContextHolder.appContext
}
