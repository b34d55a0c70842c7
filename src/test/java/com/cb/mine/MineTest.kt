/*
 * Exercises the account tab and the pages reached from it against the backend: settings, level,
 * the points exchange, blocked users, app rating, web pages with their bridges, toasts, the game
 * centre and the display language. setUp wipes stored preferences and logs in seed user 10001. The
 * asserted name "Tester", the 500 coins and the level figures are that account's data, and one
 * test switches to 10002 for its points. Screens reached by a click are built from the intent
 * nextStarted returns, which follows the navigation the app really fired.
 */
package com.cb.mine

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.event.EventMessage
import app.network.RequestParams
import app.session.UserSession
import app.util.ToastUtil
import app.web.WebBridge
import com.cb.gamekit.GameActivity
import com.cb.gamekit.GameNewWebActivity
import com.cb.http.model.UserModel
import com.cb.mineui.R
import com.cb.mineui.activity.AboutActivity
import com.cb.mineui.activity.BlackListActivity
import com.cb.mineui.activity.ExchangeActivity
import com.cb.mineui.activity.InvitedActivity
import com.cb.mineui.activity.LanguageActivity
import com.cb.mineui.activity.LevelActivity
import com.cb.mineui.activity.ProfileActivity
import com.cb.mineui.activity.SettingActivity
import com.cb.mineui.dialog.ExchangeConfirmDialog
import com.cb.mineui.dialog.RateAppDialog
import com.cb.mineui.dialog.TaskRewardDialog
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.videocall.loginSeed
import com.cb.web.WebActivity
import com.library.common.user.StatusManager
import com.net.httpworker.entity.LanguageBean
import com.net.httpworker.entity.payEventValue
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import locale.LocaleHelper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import router.RouterHolder
import java.util.Locale

/** U1-U11 (mine tab, settings, level, exchange, blocked users, rating, web/help, games) and L5, against the backend replacement. */
@RunWith(AppTestRunner::class)
class MineTest {
    @get:Rule
    val router = ARouterRule()
    private val app = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeed(10001, "pass1234")
    }

    @After
    fun tearDown() = Locale.setDefault(locale)


    /**
     * Lays the list out at 1080 by 5000 so the row has a view holder. It then clicks the whole row
     * when id is 0, or else the child view with that id.
     */
    private fun RecyclerView.tap(position: Int, id: Int = 0) {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        val item = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) item else item.requireViewById<View>(id)).performClick()
    }

    /**
     * Consumes the next started intent and fails if there is none, so consecutive calls each see
     * only their own navigation.
     */
    private fun started(): Intent = nextStarted()!!

    /**
     * Counts a fragment as shown only once its view exists, so a dialog that is added but not yet
     * created, or already torn down, yields null.
     */
    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): F? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }

    @Test
    fun mineTabShowsTheAccountAndOpensItsRows() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment comes from the router by path and is added to a bare activity. commitNow
        // makes its view exist before requireView is called.
        val mine = RouterHolder.build("/mine/fragment").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        val view = mine.requireView()
        awaitMain("coins") { view.requireViewById<TextView>(R.id.rl_coin).text.contains("500") }
        assertEquals("Tester", view.requireViewById<TextView>(R.id.tv_user_name).text.toString())
        val rows = mapOf(R.id.rl_setting to SettingActivity::class, R.id.rl_header to ProfileActivity::class,
            R.id.rl_level to LevelActivity::class, R.id.rl_invite to InvitedActivity::class, R.id.rl_about to AboutActivity::class)
        // Each click must start its own page. Because started() consumes the intent, a row that
        // opens nothing would fail on the null from nextStarted instead of reading an earlier
        // intent.
        for ((id, page) in rows) {
            view.requireViewById<View>(id).performClick()
            assertEquals(page.java.name, started().component!!.className)
        }
    }

    @Test
    fun settingsOpenTheSecurityCentreAndKeepTheTopUpSwitch() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.rl_security).performClick()
        val web = started()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The security row opens the web page on the safe_center route with the customer flag set.
        assertTrue(web.getStringExtra("webUrl")!!.endsWith("/new_h5/#/safe_center"))
        assertTrue(web.getBooleanExtra("isCustomer", false))
        settings.requireViewById<View>(R.id.iv_top_switch).performClick()
        // The fallback of true makes a missing key fail the check, so the switch must have written
        // false explicitly.
        assertFalse(StatusManager.getInstance().preferences.getBoolean("message_top_up", true))
        assertEquals(settings.getString(R.string.close), settings.requireViewById<TextView>(R.id.switch_status_tv).text)
    }

    @Test
    fun levelPageShowsProgressAndTheRuleTableOnceAfterARecharge() {
        val level = Robolectric.buildActivity(LevelActivity::class.java).setup().get()
        val table = level.requireViewById<LinearLayout>(R.id.level_img_layout)
        awaitMain("rules") { table.childCount > 0 }
        // "Lv.3" and "350/800" are the seed user's level and experience as the server returns
        // them. The rule table has 8 rows.
        assertEquals("Lv.3", level.requireViewById<TextView>(R.id.tv_level_sub).text.toString())
        assertEquals("350/800", level.requireViewById<TextView>(R.id.tv_exp).text.toString())
        assertEquals(8, table.childCount)
        // After this event, and after Backend.settle lets any reload finish, both tables must
        // still hold 8 rows, so a reload replaces the rows rather than appending a second copy.
        EventBus.getDefault().post(EventMessage(9001))
        Backend.settle()
        assertEquals(8, table.childCount)
        assertEquals(8, level.requireViewById<LinearLayout>(R.id.level_empirical_layout).childCount)
    }

    @Test
    fun pointsAreExchangedForCoinsFromTheInvitePage() {
        // Switches to seed user 10002, whose 600 points the exchange below starts from.
        loginSeed(10002, "vip98765")
        val invited = Robolectric.buildActivity(InvitedActivity::class.java).setup().get()
        invited.requireViewById<View>(R.id.btn_action).performClick()
        val exchange = Robolectric.buildActivity(ExchangeActivity::class.java, started()).setup().get()
        val points = exchange.requireViewById<TextView>(R.id.tv_my_points)
        awaitMain("offers") { points.text == "600" }
        // Exchanging offer 1 takes the points from 600 to 100, so it costs 500 and leaves the
        // account at 12300 diamonds. Tapping it again with only 100 points left must be refused
        // with a toast, and the shown points must stay 100.
        exchange.requireViewById<RecyclerView>(R.id.rv_exchange).tap(1)
        awaitMain("confirm") { shown<ExchangeConfirmDialog>(exchange) != null }
        shown<ExchangeConfirmDialog>(exchange)!!.requireView().requireViewById<View>(R.id.btn_confirm).performClick()
        awaitMain("exchanged") { points.text == "100" }
        awaitMain("reward") { shown<TaskRewardDialog>(exchange) != null }
        assertEquals(12300, UserModel().accountApi.value.getAccount(RequestParams().build()).blockingFirst()!!.data!!.diamonds)
        exchange.requireViewById<RecyclerView>(R.id.rv_exchange).tap(1)
        awaitMain("confirm") { shown<ExchangeConfirmDialog>(exchange) != null }
        shown<ExchangeConfirmDialog>(exchange)!!.requireView().requireViewById<View>(R.id.btn_confirm).performClick()
        awaitMain("refused") { ShadowToast.getTextOfLatestToast() == "Not enough points" }
        assertEquals("100", points.text)
    }

    @Test
    fun blockedAnchorsAreListedAndUnblocked() {
        val api = UserModel().userService
        // Blocks two anchors through the API before the page opens, so the list must load both
        // from the server.
        for (id in listOf(20001, 20002)) api.blockUser(RequestParams().put(id, "block_id").build())!!.blockingFirst()
        Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            .requireViewById<View>(R.id.rl_blacklist).performClick()
        val page = Robolectric.buildActivity(BlackListActivity::class.java, started()).setup().get()
        val list = page.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("blocked") { list.adapter!!.itemCount == 2 }
        // Unblocking row 0 leaves 20001 on the server, so the page listed 20002, the later block,
        // first.
        list.tap(0, R.id.btn_unblock)
        awaitMain("unblocked") { list.adapter!!.itemCount == 1 }
        val left = api.getBlockList(RequestParams().put(1, "page").build())!!.blockingFirst()!!.data!!.list!!
        assertEquals(listOf(20001), left.map { it.id })
    }

    @Test
    fun fiveStarsOpenThePlayStoreAndFewerThankTheUser() {
        // Registers an activity that accepts VIEW intents with the market scheme, so the rating's
        // store intent can resolve.
        val store = ComponentName("com.android.vending", "Store")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Rates 5 stars and then 3, waiting each time for the dialog to close. Only the 5-star
        // pass starts an activity, the market page for this package, and the 3-star pass leaves
        // the thanks toast as the latest toast.
        for (stars in listOf(5f, 3f)) {
            settings.requireViewById<View>(R.id.rl_rate_app).performClick()
            awaitMain("rating") { shown<RateAppDialog>(settings) != null }
            val bar = shown<RateAppDialog>(settings)!!.requireView().requireViewById<AppCompatRatingBar>(R.id.ratingBar)
            bar.onRatingBarChangeListener.onRatingChanged(bar, stars, true)
            awaitMain("closed") { shown<RateAppDialog>(settings) == null }
        }
        val market = started()
        assertEquals("market://details?id=" + app.packageName, market.dataString)
        assertEquals("com.android.vending", market.`package`)
        assertEquals(app.getString(R.string.thanks_for_rating), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpCentreLoadsTheServersServicePageWithTheBridge() {
        // Opened with the customer flag and no URL, the web page loads the help page. The same URL
        // is stored as service_url, and a WebBridge is exposed to scripts under the name "Bak".
        RouterHolder.build("/web/activity").withBoolean("isCustomer", true).navigation()
        val web = Robolectric.buildActivity(WebActivity::class.java, started()).setup().get()
        val page = shadowOf(web.requireViewById<android.webkit.WebView>(com.cb.web.R.id.web_view))
        awaitMain("help page") { page.lastLoadedUrl != null }
        assertTrue(page.lastLoadedUrl.endsWith("/media/help/index.html"))
        assertEquals(page.lastLoadedUrl, UserSession.store.getString("service_url"))
        assertTrue(page.getJavascriptInterface("Bak") is WebBridge)
    }

    @Test
    fun aStoreLinkInAWebPageWithoutAStoreAppKeepsThePageOpen() {
        RouterHolder.build("/web/activity").withString("webUrl", "https://offers.example/app").navigation()
        val web = Robolectric.buildActivity(WebActivity::class.java, started()).setup().get()
        val view = web.requireViewById<android.webkit.WebView>(com.cb.web.R.id.web_view)
        // checkActivities(true) makes Robolectric throw on startActivity for an intent nothing
        // resolves. The market link then has no handler, and the page must still not finish.
        shadowOf(app).checkActivities(true)
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "market://details?id=com.example.app")
        assertFalse(web.isFinishing)
    }

    @Test
    fun aLinkToAnotherSiteOpensInTheBrowserAndNotInTheBridgedPage() {
        RouterHolder.build("/web/activity").withString("webUrl", "https://offers.example/app").navigation()
        val web = Robolectric.buildActivity(WebActivity::class.java, started()).setup().get()
        val view = web.requireViewById<android.webkit.WebView>(com.cb.web.R.id.web_view)
        // A link on the page's own host loads in the WebView, so lastLoadedUrl stays on it. A link
        // to another host is sent out as an ACTION_VIEW intent instead.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://offers.example/next")
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://elsewhere.example/page")
        assertEquals("https://offers.example/next", shadowOf(view).lastLoadedUrl)
        val opened = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW to "https://elsewhere.example/page", opened.action to opened.dataString)
    }

    @Test
    fun toastsShowTheStyledViewWithTheirText() {
        ToastUtil.getInstance().show(0, "Saved")
        // The toast is shown through the main looper, so it is idled before checking that the
        // shared styled view carries the text.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getLatestToast().view === ToastUtil.toastView)
        assertEquals("Saved", ToastUtil.messageView.text.toString())
    }

    @Test
    fun gameCentreListsGamesAndAPlayedGameBecomesMine() {
        val games = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val hot = games.requireViewById<RecyclerView>(com.cb.gamekit.R.id.hot_game_recycler)
        val myGames = games.requireViewById<View>(com.cb.gamekit.R.id.my_game_layout)
        // The game list and the user's own games are two answers: no own game hides that row.
        awaitMain("games") { hot.adapter!!.itemCount == 3 && myGames.visibility == View.GONE }
        // Playing game 1 tags payments with the "game" source and opens the slots page.
        // Backend.settle lets the play record reach the server, so a fresh game centre lists one
        // own game and shows the row.
        hot.tap(1)
        assertEquals("game", payEventValue.order_source)
        val play = started()
        assertEquals(GameNewWebActivity::class.java.name, play.component!!.className)
        assertTrue(play.getStringExtra("url")!!.endsWith("/media/game/slots.html"))
        Backend.settle()
        val again = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val mine = again.requireViewById<RecyclerView>(com.cb.gamekit.R.id.my_game_recycler)
        awaitMain("my games") { mine.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, again.requireViewById<View>(com.cb.gamekit.R.id.my_game_layout).visibility)
    }

    @Test
    fun webGameLoadsOnceTheServerHasItAndItsBridgeOpensTheCoinPopup() {
        // Cleared first, so the final assertion proves the bridge call set the "game" source.
        payEventValue.order_source = ""
        val url = "https://games.example/wheel"
        val game = Robolectric.buildActivity(GameNewWebActivity::class.java,
            Intent(app, GameNewWebActivity::class.java).putExtra("url", url)).setup().get()
        val page = shadowOf(game.requireViewById<android.webkit.WebView>(com.cb.gamekit.R.id.webView))
        awaitMain("game page") { page.lastLoadedUrl == url }
        (page.getJavascriptInterface("RmGame") as GameNewWebActivity.JsBridge).showChargePage()
        awaitMain("coin pop-up") { shown<CoinChargeDialog>(game) != null }
        assertEquals("game", payEventValue.order_source)
    }

    @Test
    fun gameCentreHelperOpensCustomerServiceInTheWebPage() {
        val games = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val tips = games.requireViewById<TextView>(com.cb.gamekit.R.id.tv_ai_help_tips)
        awaitMain("helper") { tips.visibility == View.VISIBLE }
        assertEquals("Need help? Ask us", tips.text.toString())
        games.requireViewById<View>(com.cb.gamekit.R.id.fab_customer_service).performClick()
        // The click opens the page asynchronously. peekNextStartedActivity polls without consuming
        // the intent, so started() still returns it.
        awaitMain("service") { shadowOf(app).peekNextStartedActivity() != null }
        val web = started()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("webUrl")!!.endsWith("/media/help/game.html"))
        assertTrue(web.getBooleanExtra("isCustomer", false))
    }

    @Test
    fun displayLanguageIsSavedThenApplied() {
        Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            .requireViewById<View>(R.id.rl_language).performClick()
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, started()).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // Adapter positions sit one past the index in LanguageBean.createList(), so the row for
        // "es" is that index plus one.
        list.tap(1 + LanguageBean.createList().indexOfFirst { it.language == "es" })
        activity.requireViewById<View>(R.id.btn_save).performClick()
        awaitMain("switched") { LocaleHelper.getSavedLocale().language == "es" }
        // Choosing a language explicitly must turn follow_system off in the language_setting
        // preferences.
        assertFalse(activity.getSharedPreferences("language_setting", 0).getBoolean("follow_system", true))
    }
}
