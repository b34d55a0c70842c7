/*
 * Checks the screen the app opens after login and its bottom tabs, with native graphics mode so
 * screenshot can render real pixels. setUp clears the stored session and the saved tab_index, so
 * each test starts logged out on the first tab. loginToMain drives the login dialog and returns
 * the intent the app starts next. open builds MainActivity from an intent, makes it visible and
 * idles the looper. page finds a tab's fragment by the tag f followed by its position.
 */
package com.cb.main

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.session.UserSession
import com.cb.chat.ui.MessageFragment
import com.cb.discover.MatchFragment
import com.cb.homeui.FeedCardFragment
import com.cb.homeui.FeedParentFragment
import com.cb.loginui.LoginsActivity
import com.cb.mineui.MineFragment
import com.library.common.user.ConfigCenter
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import com.social.b.testing.screenshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** S1 (logged in: the login flow opens /main/activity), S2 (the bottom tabs). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        // tab_index is the key under which the last tab is kept across starts, so removing it
        // resets to the first tab.
        ConfigCenter.preference.sharedPreferences.edit().remove("tab_index").commit()
    }

    /** Logs 10002 (chat language already set) in on the login screen and returns the screen the app opens next. */
    private fun loginToMain(): Intent {
        val login = Robolectric.buildActivity(LoginsActivity::class.java).setup().get()
        login.requireViewById<View>(com.cb.loginui.R.id.tv_pwd_login).performClick()
        shadowOf(login.mainLooper).idle()
        val dialog = login.supportFragmentManager.fragments.single().requireView()
        dialog.requireViewById<EditText>(com.cb.loginui.R.id.et_user_id).setText("10002")
        dialog.requireViewById<EditText>(com.cb.loginui.R.id.et_password).setText("vip98765")
        dialog.requireViewById<View>(com.cb.loginui.R.id.tv_login).performClick()
        var next: Intent? = null
        // nextStarted removes the intent it returns, so it is saved inside the condition.
        awaitMain("the screen after login") { next = nextStarted(); next != null }
        return next!!
    }

    /**
     * setClass points the intent at MainActivity, so a bare Intent() also works; visible()
     * attaches the window, so views get laid out and can be clicked.
     */
    private fun open(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java))
            .setup().visible().get().also { shadowOf(it.mainLooper).idle() }

    private fun MainActivity.page(index: Int): Fragment? = supportFragmentManager.findFragmentByTag("f$index")

    @Test
    fun loginOpensTheMainScreen() {
        val next = loginToMain()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = open(next)
        // The login-started intent must open on the home feed, page 0.
        assertTrue(main.content is MainContentLayout)
        assertTrue(main.page(0) is FeedParentFragment)
        println("screen: " + screenshot(main, "main"))
    }

    @Test
    fun eachTabShowsItsPageAndTheTabIsKept() {
        loginToMain()
        val main = open()
        val layout = main.content as MainContentLayout
        val pager = layout.binding.viewPager
        val tabs = listOf(
            layout.binding.lottieViewHome to FeedParentFragment::class.java,
            layout.binding.lottieViewCard to FeedCardFragment::class.java,
            layout.binding.lottieViewMatch to MatchFragment::class.java,
            layout.binding.lottieViewMessage to MessageFragment::class.java,
            layout.binding.lottieViewMine to MineFragment::class.java
        )
        // Clicking from the last tab down to the first makes every click change the page,
        // including index 0, since the screen opens on 0.
        for (i in tabs.indices.reversed()) {
            tabs[i].first.performClick()
            shadowOf(main.mainLooper).idle()
            assertEquals(i, pager.currentItem)
            assertTrue(tabs[i].first.isSelected)
            val page = main.page(i)
            // Only the page in front is expected to be resumed, so isResumed shows the right page
            // is showing.
            assertTrue("tab $i shows ${page?.javaClass}", tabs[i].second.isInstance(page) && page!!.isResumed)
        }
        // The card tab runs full-bleed; the others keep the pager above the bar.
        tabs[1].first.performClick()
        shadowOf(main.mainLooper).idle()
        // getRule returns 0 when no ABOVE anchor is set, so on the card tab the pager is not held
        // above the bar.
        assertEquals(0, (pager.layoutParams as android.widget.RelativeLayout.LayoutParams).getRule(android.widget.RelativeLayout.ABOVE))
        // Ends on the mine tab, index 4, which is the tab the next start should restore.
        tabs[4].first.performClick()
        shadowOf(main.mainLooper).idle()
        // The next start opens on the last tab.
        main.finish()
        // A new MainActivity is built after finishing, so the index comes from the stored value,
        // not the old instance.
        assertEquals(4, open().let { (it.content as MainContentLayout).binding.viewPager.currentItem })
    }
}
