/*
 * Completes the RTM login started by IMAppInitializer.loginIM. A response carrying an rtm token
 * logs the current user id into UserService with it, while a missing token or any error does
 * nothing.
 */
package com.cb.im

import com.cb.http.BaseResponse
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.net.httpworker.entity.RtmcToken
import app.network.ResponseObserver
import app.session.UserSession

class RtmTokenCallback : ResponseObserver<RtmcToken>(null) {
    override fun handleResponse(response: BaseResponse<RtmcToken>?) {
        response?.data?.rtm?.let {
            val service = IMCore.getService(UserService::class.java)
            service.login(UserSession.instance.userId, it)
        }
    }

    override fun handleError(e: Throwable?) {
    }
}
