package com.cb.im

import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.cb.rtm.im.IMCore
import com.library.common.handler.ThreadPool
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
     * The request (no network at start, say) is sent again a second later, as IMCore starts only
     * from its answer.
     */
    override fun handleError(e: Throwable?) {
        e?.let {
            it.message
        }
        ThreadPool.postDelayed(1000L) { UserModel(null).getAppConfig(AppConfigCallback()) }
    }
}
