/*
 * Forwards a non-null Block from the block call as non-sticky event 9015, and a null Block posts
 * nothing.
 */
package com.cb.mine.ugc

import app.event.EventMessage
import com.cb.http.model.UserModel
import com.net.httpworker.entity.Block
import org.greenrobot.eventbus.EventBus

class RemoveBlackListCallback : UserModel.BlockCallback {
    override fun onBlock(block: Block?) {
        block?.let {
            EventBus.getDefault().post(
                EventMessage(9015, it)
            )
        }
    }

}
