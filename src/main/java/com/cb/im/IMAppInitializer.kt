/*
 * Hooks IM startup into androidx.startup. create requests the app config, whose AppConfigCallback
 * starts IMCore and calls loginIM. It then registers AnchorInfoProvider as the user config and
 * ReceiveMsgManager's singleton as the receive-message observer.
 */
package com.cb.im

import android.content.Context
import androidx.startup.Initializer
import com.cb.http.model.UserModel
import com.cb.http.repository.RtmRepo
import com.cb.router.RouterInitializer
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.MsgServiceObserver
import com.cb.rtm.im.service.UserService
import app.session.UserSession

class IMAppInitializer: Initializer<Unit> {
    
    private val userModel by lazy { UserModel(null) }
    
    private fun init() {
        userModel.getAppConfig(AppConfigCallback())
    }
    
    private fun launch() {
        init()
        setupConfig()

        // 接收消息的监听
        val observer = ReceiveMsgManager.instance.value

        val service = IMCore.getService(MsgServiceObserver::class.java)
        // This is the same singleton that holds ReceiveMsgManager's ConversationListener, so a
        // listener set on instance.value sees these messages.
        service.observerReceiveMessage(observer, true)
    }
    
    
    companion object {
        /**
         * Logs the signed-in user into RTM with a token from the server. Runs once IMCore has started
         * (AppConfigCallback) and again after each login.
         */
        @JvmStatic
        fun loginIM() {
            if (UserSession.isLogin()) RtmRepo.fetchRtmToken(RtmTokenCallback())
        }
    }
    
    private fun setupConfig() {
        val service = IMCore.getService(UserService::class.java)
        service.setupUserConfig(AnchorInfoProvider())
    }
    
    override fun create(context: Context) {
        launch()
    }
    
    /**
     * RouterInitializer is declared as a dependency, so androidx.startup creates it before this
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf(RouterInitializer::class.java)
}
