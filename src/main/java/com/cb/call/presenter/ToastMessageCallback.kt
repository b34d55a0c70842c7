/*
 * Ignores both outcomes of sending a toast message to the chat room.
 */
package com.cb.call.presenter

import callback.MessageSendCallback

class ToastMessageCallback : MessageSendCallback {
    override fun onSuccess() {

    }

    override fun onFailure() {

    }

}
