/*
 * Checks the login screen and its login methods against the backend replacement, starting each
 * test logged out by clearing the stored session. launch builds LoginsActivity, and pwdLogin opens
 * the password dialog, fills in the ID and password, taps login and returns the dialog so its
 * error text can be read. Outcomes are read back from UserSession, the dialog's error view and the
 * intents the screen starts.
 */
package com.cb.loginui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.session.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.social.b.SocialApp
import com.social.b.testing.ARouterRule
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import com.cb.mineui.activity.FavLanguageActivity
import com.net.httpworker.entity.FavLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.social.b.testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** S1 (logged out: the launcher is the login screen), L1 (ID and password), L2 (Google), against the backend replacement. */
@RunWith(AppTestRunner::class)
class LoginTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        // commit writes synchronously, so every test starts logged out.
        UserSession.store.sharedPreferences.edit().clear().commit()
    }

    private fun launch(): LoginsActivity = Robolectric.buildActivity(LoginsActivity::class.java).setup().get()

    private fun pwdLogin(activity: LoginsActivity, id: String, pwd: String): View {
        activity.requireViewById<View>(R.id.tv_pwd_login).performClick()
        // Idling runs the click's posted work; the dialog must then be the only fragment for
        // single() to pass.
        shadowOf(activity.mainLooper).idle()
        val dialog = activity.supportFragmentManager.fragments.single().requireView()
        dialog.requireViewById<EditText>(R.id.et_user_id).setText(id)
        dialog.requireViewById<EditText>(R.id.et_password).setText(pwd)
        dialog.requireViewById<View>(R.id.tv_login).performClick()
        return dialog
    }

    @Test
    fun appStartsOnTheLoginScreenWhenLoggedOut() {
        assertTrue(RuntimeEnvironment.getApplication() is SocialApp)
        // RouterInitializer ran from the manifest: the login path resolves to this screen.
        val postcard = ARouter.getInstance().build("/login/activity")
        // completion fills the postcard's destination from the route tables, without starting
        // anything.
        com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard)
        assertEquals(LoginsActivity::class.java, postcard.destination)
        val activity = launch()
        // While logged out, the login screen stays open and does not finish.
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.tv_google_login).visibility)
    }

    @Test
    fun idAndPasswordLoginKeepsTheSession() {
        pwdLogin(launch(), "10002", "vip98765")
        awaitMain("login") { UserSession.isLogin() }
        // The backend replacement's token for 10002 is tok-10002, as the session stores it.
        assertEquals("tok-10002", UserSession.getToken())
        assertEquals("10002", UserSession.getUserId())
    }

    @Test
    fun withoutAPreferredLanguageLoginOpensTheLanguageScreen() {
        pwdLogin(launch(), "10001", "pass1234")
        var next: Intent? = null
        // nextStarted removes the intent it returns, so it is saved inside the condition for the
        // checks below.
        awaitMain("language screen") { next = nextStarted(); next != null }
        assertEquals(FavLanguageActivity::class.java.name, next!!.component!!.className)
        // The language screen is handed a non-empty list of languages to pick from.
        assertTrue(next!!.getParcelableArrayListExtra<FavLanguage.FavLanguageBean>("data")!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheCode7000Message() {
        val activity = launch()
        val dialog = pwdLogin(activity, "10002", "nope")
        val error = dialog.requireViewById<TextView>(R.id.tv_error)
        awaitMain("error 7000") { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.login_error_7000), error.text.toString())
        // A refused login leaves no session behind.
        assertFalse(UserSession.isLogin())
    }

    @Test
    fun anIdThatIsNotDigitsIsRefusedBeforeAnyRequest() {
        val activity = launch()
        // Letters in the ID trip the local check, so no request is made.
        val error = pwdLogin(activity, "ab12", "x").requireViewById<TextView>(R.id.tv_error)
        awaitMain("id check") { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.login_error_id), error.text.toString())
    }

    @Test
    fun anAllDigitIdTooLongForANumberIsRefusedLikeOneThatIsNotDigits() {
        val activity = launch()
        // Twenty nines is larger than Long.MAX_VALUE (19 digits, about 9.22e18), so the ID cannot
        // be turned into a Long even though every character is a digit.
        val error = pwdLogin(activity, "99999999999999999999", "x").requireViewById<TextView>(R.id.tv_error)
        awaitMain("id check") { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.login_error_id), error.text.toString())
    }

    @Test
    fun googleLoginSendsTheAccountTokenToTheServer() {
        val activity = launch()
        activity.requireViewById<View>(R.id.tv_google_login).performClick()
        // The Google button starts an activity for a result; the test expects request code 9001.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9001, request.requestCode)
        // Feeds back a sign-in result with the account ID, email and ID token in place of the real
        // sign-in screen.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("id", "g-10003").putExtra("email", "u3@example.com").putExtra("id_token", "google-id-token-10003"))
        awaitMain("google login") { UserSession.isLogin() }
        assertEquals("tok-10003", UserSession.getToken())
        // The session records login type 1 after the Google login.
        assertEquals(1, UserSession.getLoginType())
    }
}
