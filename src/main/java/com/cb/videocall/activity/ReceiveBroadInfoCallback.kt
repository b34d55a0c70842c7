package com.cb.videocall.activity

import com.net.httpworker.entity.BroadcastInfo

/**
 * Stateless singleton, so one shared instance serves every registration.
 */
internal object ReceiveBroadInfoCallback :
    Function2<Int, BroadcastInfo, Unit> {
    override fun invoke(
        result: Int,
        info: BroadcastInfo
    ) {
        // The received broadcast is ignored here
    }
}
