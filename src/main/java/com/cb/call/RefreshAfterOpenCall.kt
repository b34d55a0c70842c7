/*
 * Delegates to CallManager.refreshUserInfo with no further work.
 */
package com.cb.call

internal fun refreshAfterOpenCall(manager: CallManager) {
    manager.refreshUserInfo()
}
