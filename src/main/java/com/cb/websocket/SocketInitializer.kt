package com.cb.websocket

import android.content.Context
import androidx.startup.Initializer
import app.session.UserSession
import com.cb.router.RouterInitializer
import com.cb.router.provider.SocketServiceProivder
import com.library.common.handler.ThreadPool
import config.AppConfig

/**
 * Starts the server push socket (SocketServiceImpl.launch) at AppConfig.socketUrl once a user is
 * logged in: the socket logs in with the session token. Until then it looks again every second.
 */
class SocketInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        ThreadPool.post { launchWhenLoggedIn() }
    }

    private fun launchWhenLoggedIn() {
        if (UserSession.isLogin()) {
            SocketServiceProivder.launch(AppConfig.socketUrl)
        } else {
            ThreadPool.postDelayed(1000L) { launchWhenLoggedIn() }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(RouterInitializer::class.java)
}
