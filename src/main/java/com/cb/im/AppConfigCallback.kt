package com.cb.im

import com.cb.http.BaseResponse
import com.cb.rtm.im.IMCore
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.AppConfigData
import app.network.ResponseObserver

class AppConfigCallback: ResponseObserver<AppConfigData>(null) {
    override fun handleResponse(response: BaseResponse<AppConfigData>?) {
        val configData = response?.data
        // A null response or missing data skips both the stored switch and IMCore.init.
        configData?.let {
            ConfigCenter.Instance.get().preferences.putInt("stranger_switch", it.messageSwitch)
            ConfigCenter.Instance.get().preferences.putString("agora_id", it.agora)


            IMCore.init(it.agora)
            IMAppInitializer.loginIM()
        }
    }

    /**
     * The error is not reported or retried, so IMCore stays uninitialized by this path.
     */
    override fun handleError(e: Throwable?) {
        e?.let {
            it.message
        }
    }
}
