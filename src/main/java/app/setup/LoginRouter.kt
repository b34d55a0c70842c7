/*
 * Startup hooks that run initPass on a thread pool, route paths to showDialog and send the user to
 * login.
 */
package app.setup

import android.content.Intent
import android.os.Bundle
import router.RouterHolder
import com.library.common.handler.ThreadPool
import com.social.b.SocialApp
import ui.listeners.showDialog
import app.network.AppStartup
import app.session.UserSession

class LoginRouter(val app: SocialApp) : AppStartup() {
    override fun initBackground() {
        ThreadPool.execute { app.initPass() }
    }
    override fun routeTo(path: String?, bundle: Bundle?) = showDialog(path, bundle)
    override fun navigateToLogin() {
        RouterHolder.getInstance()
        // Clear-task plus new-task flags leave the login activity alone in a fresh task, so back
        // does not return to earlier screens.
        RouterHolder.build("/login/activity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        // The stored token is then overwritten with an empty string.
        UserSession.instance().storage.put("user_token", "")
    }
}
