/*
 * Clears the manager's call view, then calls aboutCallBtn(true) if a view remains.
 */
package com.cb.call

internal suspend fun updateInvitedCallUi(
    manager: CallManager
) {
    manager.clearCallView()
    manager.callView?.aboutCallBtn(true)
}
