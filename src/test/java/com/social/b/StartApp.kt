/*
 * Logs in through the app's own screens and captures each one. It clears the stored session, opens
 * the login screen, taps the password login, fills the id and password fields of the one fragment
 * shown, and taps login. The first activity the app starts afterwards is built from its intent and
 * captured as step 3.
 */
package com.social.b

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.session.UserSession
import com.cb.loginui.LoginsActivity
import com.cb.loginui.R
import com.social.b.testing.ARouterRule
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import com.social.b.testing.screenshot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.social.b.testing.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn test -Dtest=StartApp`): the backend replacement, then the app from its launcher;
 * logs in with a seeded account and follows the screens the app opens, saving a PNG of each under target/screens.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val router = ARouterRule()

    @Test
    fun start() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        val login = Robolectric.buildActivity(LoginsActivity::class.java).setup().visible().get()
        show(login, "1-login")
        login.requireViewById<View>(R.id.tv_pwd_login).performClick()
        shadowOf(login.mainLooper).idle()
        // single() throws unless exactly one fragment is added, so after the idle the password
        // dialog must be the screen's only fragment.
        val dialog = login.supportFragmentManager.fragments.single().requireView()
        dialog.requireViewById<EditText>(R.id.et_user_id).setText("10002")
        dialog.requireViewById<EditText>(R.id.et_password).setText("vip98765")
        show(login, "2-login-id", dialog)
        dialog.requireViewById<View>(R.id.tv_login).performClick()
        awaitMain("login") { UserSession.isLogin() }
        var next: Intent? = null
        // awaitMain fails by throwing after 10 s, and runCatching swallows that, so a login that
        // opens no screen prints a line instead of failing.
        runCatching { awaitMain("the screen after login") { next = nextStarted(); next != null } }
        next?.let { follow(it, 3) } ?: println("screen: none opened after login")
    }

    private fun follow(intent: Intent, step: Int) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        shadowOf(activity.mainLooper).idle()
        show(activity, "$step-${type.simpleName}")
    }

    private fun show(activity: Activity, name: String, view: View? = null) {
        // Idles first so that posted layout and drawing work has run before the view is drawn.
        shadowOf(activity.mainLooper).idle()
        println("screen: " + screenshot(activity, name, view))
    }
}
