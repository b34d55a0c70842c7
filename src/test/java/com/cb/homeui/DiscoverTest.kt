/*
 * Opens the discover page the way a user reaches it, from the launcher through the main screen's
 * match tab, and checks its menu and ad banner. Each menu entry asks the server before opening, so
 * one allowed entry starts its screen and one refused entry leaves both the screen stack and the
 * menu unchanged.
 */
package com.cb.homeui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import com.cb.discover.DiscoverFragment
import com.cb.discover.PopularAnchorActivity
import com.cb.loginui.LoginsActivity
import com.cb.main.MainActivity
import com.cb.main.MainContentLayout
import com.cb.http.model.UserModel
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** H15: the discover page `/discover/fragment` (the match tab's club icon), its ad banner and its menu entries. */
@RunWith(AppTestRunner::class)
class DiscoverTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        val body = RequestParams().put("10001", "id").put("pass1234", "pwd").build()
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
    }

    @Test
    fun theMatchTabsClubIconOpensTheMenuWhoseEntriesOpenOnlyWhenTheServerAllows() {
        // The launcher, with the saved session, opens the main screen; its match tab's club icon the discover page.
        Robolectric.buildActivity(LoginsActivity::class.java).setup()
        // The launcher records a start of MainActivity because a session is saved; building from
        // that intent gives the main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted()).setup().get()
        (main.content as MainContentLayout).binding.lottieViewMatch.performClick()
        // Idling the main looper runs the tab switch's queued work, so the fragment tagged "f2"
        // has a view to click.
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.findFragmentByTag("f2")!!.requireView().requireViewById<View>(com.cb.discover.R.id.iv_match_club).performClick()
        ShadowLooper.idleMainLooper()
        val view = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single().requireView()
        val menu = view.requireViewById<RecyclerView>(com.cb.discover.R.id.recycler_view)
        awaitMain("menu") { menu.adapter!!.itemCount == 6 }
        awaitMain("ad banner") { view.requireViewById<View>(com.cb.discover.R.id.ad_info_img).visibility == View.VISIBLE }
        menu.measure(0, 0)
        menu.layout(0, 0, 1080, 5000)
        // Entry 3 is the popular-anchors screen; the 5000-pixel layout binds holders for all six
        // entries.
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        awaitMain("popular anchors") { nextStarted()?.component?.className == PopularAnchorActivity::class.java.name }
        // Private videos are for VIP members: the server refuses user 10001 and nothing opens.
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // About a second of sleeps with looper idles gives the server's refusal time to arrive
        // before the test asserts that nothing started.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertNull(nextStarted())
        assertEquals(6, menu.adapter!!.itemCount)
    }
}
