/*
 * Calls aboutCallBtn(false) on the manager's call view when one is set.
 */
package com.cb.call

internal suspend fun updateFcmPushCallUi(
    manager: CallManager
) {
    manager.callView?.aboutCallBtn(false)
}
