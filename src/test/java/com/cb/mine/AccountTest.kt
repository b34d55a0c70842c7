/*
 * Checks account actions against the backend: saving a preferred chat language, refusing a
 * language the server rejects, logging out, and deleting the account. Most tests first register a
 * new user through the social login and save it as the session, so the shared seed users are never
 * changed. setUp wipes the stored preferences, and tearDown restores the default Locale captured
 * when the test instance was built. Results are confirmed by asking the server again afterwards,
 * not only by reading the screen.
 */
package com.cb.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import app.storage.AdIdentifiers
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.cb.mine.fav.FavLanguagePresenter
import com.cb.mine.fav.LanguageSaveListener
import com.google.gson.Gson
import com.cb.loginui.LoginsActivity
import com.cb.mineui.R
import com.cb.mineui.activity.FavLanguageActivity
import com.cb.mineui.activity.LanguageActivity
import com.cb.mineui.adapter.FavLanguageAdapter
import com.cb.mineui.adapter.LanguageAdapter
import com.cb.mineui.dialog.AccountCancelDialog
import com.cb.router.provider.AccountServiceProvider
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import locale.LocaleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.social.b.testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** L4 preferred chat language, L6 log out, L7 delete account, against the backend replacement. */
@RunWith(AppTestRunner::class)
class AccountTest {
    @get:Rule
    val router = ARouterRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the instance is constructed, before any test body runs, so tearDown can put
     * back the Locale a language change may have altered.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
    }

    @After
    fun tearDown() = Locale.setDefault(locale)

    /** Registers a fresh user through the social login (so the seed users stay as they are) and keeps its session. */
    private fun newUser(tag: String): String {
        // The third_token is built from the tag, so each distinct tag registers a separate user.
        val body = RequestParams().put(1, "type_id").put("account-test-$tag", "third_token").build()
        val data = UserModel().loginService.value.loginBySocial(body).blockingFirst()!!.data!!
        UserData.saveUser(data)
        // Returns the token saveUser stored, so a test can restore it after logout clears the
        // session.
        return UserSession.getToken()
    }

    /**
     * Measures and lays the list out at 1080 by 5000 with no window, so rows down to the given
     * position get view holders. findViewHolderForAdapterPosition returns null for a row that was
     * not laid out, and the !! then fails the test.
     */
    private fun RecyclerView.tap(position: Int) {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun favLanguage(): FavLanguageActivity {
        // Opens the language page with a "type" extra of 2 and waits until its list has items, so
        // callers can tap rows right away.
        val intent = Intent(app, FavLanguageActivity::class.java).putExtra("type", 2)
        val activity = Robolectric.buildActivity(FavLanguageActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("languages") { list.adapter!!.itemCount > 0 }
        return activity
    }

    @Test
    fun preferredChatLanguageIsSavedOnTheServer() {
        newUser("fav")
        val activity = favLanguage()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // Finds the row by language code rather than a fixed position. If "es" is absent,
        // indexOfFirst gives -1 and the tap fails on a null view holder.
        list.tap((list.adapter as FavLanguageAdapter).list.indexOfFirst { it.code == "es" })
        activity.requireViewById<View>(R.id.btn_save).performClick()
        awaitMain("saved") { AdIdentifiers.getSavedLanguage() == "es" }
        // After the local save, the server is asked directly; isIs_set true together with
        // selectLanguage "es" shows the choice was stored remotely.
        val answer = UserModel().accountApi.value.getNewLanguage(RequestParams().build())!!.blockingFirst().data!!
        assertEquals(true to "es", answer.isIs_set to answer.selectLanguage)
    }

    @Test
    fun aLanguageTheServerRefusesIsNotKeptAsChosen() {
        val presenter = FavLanguagePresenter()
        // Builds a failure response from JSON with no network call. The unchecked cast is needed
        // because Gson returns the raw BaseResponse, while onNext takes BaseResponse<Any>.
        val refused = Gson().fromJson("""{"success":false,"error_code":"400","error_msg":"refused"}""", BaseResponse::class.java)
        @Suppress("UNCHECKED_CAST")
        LanguageSaveListener("fr", presenter).onNext(refused as BaseResponse<Any>)
        // A refused save must report false and must leave "fr" out of the saved language.
        assertEquals(false, presenter.result.value)
        assertNotEquals("fr", AdIdentifiers.getSavedLanguage())
    }

    @Test
    fun logoutClearsTheSessionReleasesImAndOpensLogin() {
        newUser("logout")
        // Written before logout and checked after it: logout ends the session but must keep this
        // key's value.
        UserSession.preferences.putString("called_anchor_ids", "20001")
        // IM is initialised and logged in first, so the test can see logout release it.
        IMCore.init("agora-app")
        val im = IMCore.getService(UserService::class.java)
        im.login(UserSession.getUserId(), "rtm-token")
        AccountServiceProvider.logout()
        awaitMain("logout") { !UserSession.isLogin() }
        assertEquals("20001", UserSession.preferences.getString("called_anchor_ids", ""))
        assertFalse(im.isLogin())
        assertEquals(LoginsActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun deletingTheAccountDestroysItOnTheServerThenLogsOut() {
        // The token is kept because logout clears the session. It is put back afterwards so the
        // server can be asked about the deleted account, and a TokenInvalid error code shows the
        // account is gone.
        val token = newUser("delete")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AccountCancelDialog()
        dialog.showDialog(host, null)
        // The dialog fragment's view is non-null only once it has been created, so the confirm
        // button can be found after this wait.
        awaitMain("dialog") { dialog.view != null }
        dialog.requireView().requireViewById<TextView>(R.id.tv_confirm).performClick()
        awaitMain("logout") { !UserSession.isLogin() }
        assertEquals(LoginsActivity::class.java.name, nextStarted()?.component?.className)
        UserSession.set(UserSession.KEY_TOKEN, token)
        val answer = UserModel().accountApi.value.getAccount(RequestParams().build()).blockingFirst()!!
        assertEquals("TokenInvalid", answer.errorCode)
    }
}
