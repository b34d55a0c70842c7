/*
 * Builds a new VideoChatAdapter for the given CallActivity on each invoke call.
 */
package com.cb.videocall.activity

import com.cb.videocall.adapter.VideoChatAdapter

class CallingHolderChatAdapterFactory(private val activity: CallActivity) :
    Function0<Any> {
    override fun invoke(): VideoChatAdapter {
        return VideoChatAdapter(activity)
    }
}
