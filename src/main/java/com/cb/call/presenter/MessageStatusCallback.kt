/*
 * Tracks the HTTP send of a stored IM message: an error, a null response or an unsuccessful
 * response marks it FAIL, and only a successful response marks it SUCCESS. In every case the
 * changed message is written back through MessageService so the stored copy shows the outcome.
 */
package com.cb.call.presenter

import app.message.ChatMessage2
import com.cb.http.BaseResponse
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.service.MessageService
import com.net.httpworker.entity.SendMsgResult
import app.network.ResponseObserver

class MessageStatusCallback(private val message: ChatMessage2) :
        ResponseObserver<SendMsgResult>(null) {
    override fun handleError(throwable: Throwable?) {
        message.status=(Status.FAIL)
        IMCore.getService(MessageService::class.java).updateMessage(message)
    }

    override fun handleResponse(response: BaseResponse<SendMsgResult>?) {
        if (response != null && response.isSuccess) {
            message.status=(Status.SUCCESS)
            IMCore.getService(MessageService::class.java).updateMessage(message)
        } else {
            message.status=(Status.FAIL)
            IMCore.getService(MessageService::class.java).updateMessage(message)
        }
    }
}
