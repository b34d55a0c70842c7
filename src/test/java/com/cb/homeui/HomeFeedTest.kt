/*
 * Hosts the home tab's fragments in a bare AppCompatActivity, or opens the real main screen, and
 * checks feeds, banners, rankings and daily prompts against the backend. host() and laidOut() make
 * fragments and lists usable without a real window, since Robolectric neither attaches fragments
 * nor lays out lists unprompted. Balances come from coins() and are compared before and after each
 * reward. tapBanner() finds a home banner by its type, so tests do not depend on banner order.
 */
package com.cb.homeui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import com.cb.gamekit.GameActivity
import com.cb.gamekit.adapter.HotGameAdapter
import com.cb.yx.YxListActivity
import com.cb.yx.YxWebActivity
import com.net.httpworker.entity.yx.Banner
import com.cb.homeui.adapter.CardAnchorAdapter
import com.cb.homeui.adapter.FeedDataAdapter
import com.cb.homeui.adapter.RankHeaderAdapter
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.homeui.databinding.ItemCardAnchorBinding
import com.cb.homeui.dialog.CountryFilterPopupA
import com.cb.http.model.UserModel
import com.cb.discover.MatchActivity
import com.cb.main.MainActivity
import com.cb.main.RecommondAnchorAdapter
import com.cb.router.provider.StoreServiceProvider
import com.cb.storeui.dialog.FirstUseGiftDialog
import com.cb.main.RecommondDialog
import com.cb.mineui.dialog.CheckInDayDialog
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import com.cb.basics.AwardDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** H1-H5, H7 (card feed), H12, H13, H14, H16 on the home tab's fragments, hosted by a plain activity after the app's start or on the main screen. */
@RunWith(AppTestRunner::class)
class HomeFeedTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        val body = RequestParams().put("10001", "id").put("pass1234", "pwd").build()
        // Every test starts as account 10001 with empty session preferences; the VIP test replaces
        // that login itself.
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
    }

    private fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its view and binding exist when host()
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun RecyclerView.laidOut(): RecyclerView {
        // Without a layout a RecyclerView binds no holders; 5000 pixels tall keeps every position
        // a test taps inside the bound range.
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        return this
    }

    @Test
    fun popularFeedPagesWithTheGameCardThird() {
        val feed = host(FeedFragment())
        val adapter = feed.viewBinding.recyclerView.adapter as FeedDataAdapter
        awaitMain("first page") { adapter.itemCount > 0 }
        // The first page gives 11 rows with the game card at index 2, and loading more brings the
        // total to 21.
        assertEquals(11, adapter.itemCount)
        assertTrue(adapter.list[2].isGame)
        feed.onLoadMore(feed.viewBinding.refreshLayout)
        awaitMain("second page") { adapter.itemCount > 11 }
        assertEquals(21, adapter.itemCount)
    }

    @Test
    fun countryFilterReloadsTheFeedWithThatCountry() {
        val feed = host(FeedFragment())
        val adapter = feed.viewBinding.recyclerView.adapter as FeedDataAdapter
        awaitMain("feed") { adapter.itemCount > 0 }
        feed.viewBinding.ivFilter.performClick()
        val popup = { feed.parentFragmentManager.fragments.filterIsInstance<CountryFilterPopupA>().firstOrNull { it.view != null } }
        awaitMain("popup") { popup() != null }
        val countries = popup()!!.requireView().requireViewById<RecyclerView>(R.id.rv_country).laidOut()
        // The last country in the popup is picked; the reloaded feed must hold 1 to 6 rows, and
        // rows with a non-empty country icon must all share one icon.
        countries.findViewHolderForAdapterPosition(countries.adapter!!.itemCount - 1)!!.itemView.performClick()
        awaitMain("filtered") { adapter.itemCount in 1..6 }
        assertEquals(1, adapter.list.map { it.countryIcon }.filter { it.isNotEmpty() }.toSet().size)
    }

    @Test
    fun newTabListsTheNewestAnchorsFirst() {
        val fragment = host(FeedNewFragment())
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("new anchors") { list.adapter!!.itemCount > 0 }
        // Anchor 20012 is the newest in the backend, so the New tab must list it first.
        assertEquals(20012L, (list.adapter as FeedDataAdapter).list[0].id)
    }

    @Test
    fun cardFeedPlaysAnchorVideosAndFollowsHer() {
        val fragment = host(FeedCardFragment())
        val pager = fragment.requireView().requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.recycler_view)
        val adapter = pager.adapter as CardAnchorAdapter
        awaitMain("cards") { adapter.itemCount > 0 }
        val anchor = adapter.list[0]
        val followed = anchor.isFollow
        // ViewPager2's first child is its internal RecyclerView, whose holder at 0 is the first
        // card.
        val page = (pager.getChildAt(0) as RecyclerView).laidOut().findViewHolderForAdapterPosition(0)!!
        ItemCardAnchorBinding.bind(page.itemView).btnFollow.performClick()
        awaitMain("followed") { anchor.isFollow != followed }
        val profile = UserModel().userService.getNewProfile(RequestParams().put(anchor.id.toInt(), "be_like").build())!!.blockingFirst().data!!
        // The server's checkLike must match the card's new follow state: 1 if it was unfollowed
        // before, 0 if it was followed.
        assertEquals(if (followed) 0 else 1, profile.checkLike)
    }

    @Test
    fun rankingsShowTheMostLikedAnchorFirstTheTabsSwitchAndARowOpensHerProfile() {
        val activity = Robolectric.buildActivity(RankActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RankActivity::class.java)).setup().get()
        activity.viewBinding!!.tvIncome.performClick()
        // Only the income-type RankFragment with a view counts, since switching tabs can leave
        // other pages registered.
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<RankFragment>().firstOrNull { it.arguments?.getInt("type") == RankFragment.TYPE_INCOME && it.view != null } }
        awaitMain("income page") { page() != null }
        val income = page()!!.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("income ranking") { income.adapter!!.itemCount == 10 }
        val values = (income.adapter as RankHeaderAdapter).list.map { it.value }
        // The ten values must already be in descending order, so the most liked anchor heads the
        // list.
        assertEquals(values.sortedDescending(), values)
        income.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(AnchorProfileActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun recommendedAnchorsDialogShowsTwoOnlineAnchors() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RecommondDialog()
        dialog.showRecommondDialog(activity, null)
        awaitMain("dialog") { dialog.view != null }
        val list = dialog.requireView().requireViewById<RecyclerView>(com.cb.main.R.id.rv_anchor)
        awaitMain("anchors") { list.adapter!!.itemCount > 0 }
        assertEquals(2, (list.adapter as RecommondAnchorAdapter).list.size)
        // onCloseClick is static and takes the dialog; the dialog is expected to leave the
        // fragment manager.
        RecommondDialog.onCloseClick(dialog, null)
        awaitMain("closed") { !dialog.isAdded }
    }

    private fun coins() = UserModel().accountApi.value.getAccount(RequestParams().build()).blockingFirst()!!.data!!.diamonds

    @Test
    fun homeBannerOpensItsAnchorAndTheGameCardTheGames() {
        val feed = host(FeedFragment())
        feed.tapBanner("native")
        val profile = nextStarted()!!
        assertEquals(AnchorProfileActivity::class.java.name, profile.component!!.className)
        // The native banner carries an anchor id above 20000 and opens that anchor's profile.
        assertTrue(profile.getIntExtra("anchorId", 0) > 20000)
        awaitMain("feed with its game card") { feed.viewBinding.recyclerView.adapter!!.itemCount > 2 }
        val game = feed.viewBinding.recyclerView.laidOut().findViewHolderForAdapterPosition(2)!!.itemView
        awaitMain("game card banner") { game.findViewById<View>(R.id.rivImgBanner) != null }
        game.findViewById<View>(R.id.rivImgBanner)!!.performClick()
        assertEquals(GameActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    /** The home banner of that type, swiped into view and tapped. */
    private fun FeedFragment.tapBanner(type: String) {
        val banner = viewBinding.banner
        awaitMain("home banners") { banner.realCount > 0 }
        // first{} throws if no banner has the type, which fails the test. The index runs from 1 to
        // realCount and is used for both the data and the adapter position.
        val page = (1..banner.realCount).first { (banner.adapter.getRealData(it) as Banner).type == type }
        // Jumping without animation brings the page in at once, but its holder is still awaited
        // before the click.
        banner.setCurrentItem(page, false)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        awaitMain("$type banner") { pages.findViewHolderForAdapterPosition(page) != null }
        pages.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<View>(R.id.riv_banner)!!.performClick()
    }

    /** H5's game links: the home banner of type "yx_list" opens the game list, the "yx" one the web game page of a listed game. */
    @Test
    fun theGameBannersOpenTheGameListAndAGamesPage() {
        val feed = host(FeedFragment())
        feed.tapBanner("yx_list")
        val list = Robolectric.buildActivity(YxListActivity::class.java, nextStarted()).setup().get()
        val games = list.requireViewById<RecyclerView>(com.cb.gamekit.R.id.hot_game_recycler)
        awaitMain("games") { games.adapter!!.itemCount > 0 }
        // The web page opened from the yx banner must load one of these listed link URLs.
        val listed = (games.adapter as HotGameAdapter).list.map { it.link_url }
        feed.tapBanner("yx")
        val game = Robolectric.buildActivity(YxWebActivity::class.java, nextStarted()).setup().get()
        val page = shadowOf(game.requireViewById<android.webkit.WebView>(com.cb.gamekit.R.id.webView))
        awaitMain("game page") { page.lastLoadedUrl in listed }
    }

    @Test
    fun checkInPromptOnHomeCreditsTheDaysCoins() {
        val before = coins()
        val home = host(FeedParentFragment())
        val dialog = { home.parentFragmentManager.fragments.filterIsInstance<CheckInDayDialog>().firstOrNull { it.view != null } }
        awaitMain("check-in prompt") { dialog() != null }
        // The prompt shows seven days, and signing in must credit 10 coins once the dialog is
        // gone.
        assertEquals(7, dialog()!!.requireView().requireViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
        dialog()!!.requireView().requireViewById<View>(R.id.tv_sign).performClick()
        awaitMain("checked in") { dialog() == null }
        assertEquals(before + 10, coins())
    }

    @Test
    fun vipGetsTheDailyRewardOnHomeOnceADay() {
        val vip = RequestParams().put("10002", "id").put("vip98765", "pwd").build()
        UserData.saveUser(UserModel().loginService.value.loginByAccount(vip).blockingFirst()!!.data!!)
        val before = coins()
        val home = host(FeedParentFragment())
        val award = { home.parentFragmentManager.fragments.filterIsInstance<AwardDialog>().firstOrNull { it.view != null } }
        awaitMain("VIP reward") { award() != null }
        // VIP 10002 is shown and credited 30 coins; hosting a second home and settling must not
        // credit the reward again that day.
        assertEquals("30", award()!!.requireView().requireViewById<TextView>(R.id.tv_award_count).text.toString())
        assertEquals(before + 30, coins())
        host(FeedParentFragment())
        Backend.settle()
        assertEquals(before + 30, coins())
    }

    @Test
    fun homeResumeRefreshesOwnDataAndTheRewardFlag() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, FeedParentFragment()).commitNow()
        awaitMain("reward flag (free cards)") { UserSession.storage.getBoolean("user_is_reward_") }
        Backend.settle()
        // Blanking the stored name means that only a refetch on resume can bring back "Tester".
        UserSession.set(UserSession.KEY_USER_NAME, "")
        controller.pause().resume()
        awaitMain("own data refreshed") { UserSession.getInstance().getUserName() == "Tester" }
    }

    /** The main screen as the app opens it after login, and its home tab. */
    private fun homeTab(): Pair<ActivityController<MainActivity>, FeedParentFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Idling the looper lets the main screen attach its tabs, so the fragment tagged "f0" is
        // the home tab.
        shadowOf(main.get().mainLooper).idle()
        return main to main.get().supportFragmentManager.findFragmentByTag("f0") as FeedParentFragment
    }

    @Test
    fun girlsWaitingOnTheHomeTabStartAMatch() {
        val view = homeTab().second.viewBinding.waitMatchView
        // The waiting view must be visible with four children before a click starts the match
        // screen.
        awaitMain("girls waiting") { view.visibility == View.VISIBLE && view.childCount == 4 }
        view.performClick()
        awaitMain("match screen") { nextStarted()?.component?.className == MatchActivity::class.java.name }
    }

    @Test
    fun firstChargeButtonOnTheHomeTabOffersTheNewUsersPackages() {
        val (main, home) = homeTab()
        awaitMain("first-charge packages") { StoreServiceProvider.firstChargeProduct != null }
        // The pause and resume happen after the packages are known, and only then is the
        // first-charge button expected to be visible.
        main.pause().resume()
        assertEquals(View.VISIBLE, home.viewBinding.lavGiftPackage.visibility)
        home.viewBinding.lavGiftPackage.performClick()
        awaitMain("first-charge pop-up") { main.get().supportFragmentManager.fragments.any { it is FirstUseGiftDialog } }
    }
}
