package com.cb.call.presenter

import callback.MessageSendCallback

/**
 * Results of the in-call channel sends. A sent message reaches the call screen through the send
 * listeners (CallPresenter.onSendSuccess), so these callbacks have nothing more to do.
 */
class TextMessageCallback : MessageSendCallback {
    override fun onSuccess() {}

    override fun onFailure() {}
}

class LikeMessageCallback : MessageSendCallback {
    override fun onSuccess() {}

    override fun onFailure() {}
}

class ProgramMessageCallback : MessageSendCallback {
    override fun onSuccess() {}

    override fun onFailure() {}
}
