/*
 * Shows the anchor profile on the manager, then refreshes user info only when toRefresh is true.
 */
package com.cb.call

import com.net.httpworker.response.AnchorProfileForCall

internal fun reqUserInfoUpdate(
    manager: CallManager,
    anchorInfo: AnchorProfileForCall,
    toRefresh: Boolean,
) {
    manager.showPeerInfo(anchorInfo)
    if (toRefresh) {
        manager.refreshUserInfo()
    }
}
