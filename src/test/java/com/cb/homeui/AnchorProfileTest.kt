package com.cb.homeui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.http.model.UserModel
import com.cb.mineui.dialog.BlockTipDialog
import com.cb.mineui.dialog.PreReportDialog
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import router.RouterHolder

/** H6, H7, H10 on the anchor profile `/home/anchor/activity`, against the backend replacement. */
@RunWith(AppTestRunner::class)
class AnchorProfileTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        Backend.start()
        UserSession.store.sharedPreferences.edit().clear().commit()
        val body = RequestParams().put("10001", "id").put("pass1234", "pwd").build()
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
    }

    private fun open(anchorId: Int): AnchorProfileActivity {
        RouterHolder.getInstance().build("/home/anchor/activity").withInt("anchorId", anchorId).navigation()
        return Robolectric.buildActivity(AnchorProfileActivity::class.java, nextStarted()!!).setup().get()
    }

    private fun profile(anchorId: Int) =
        UserModel().userService.getNewProfile(RequestParams().put(anchorId, "be_like").build())!!.blockingFirst().data!!

    @Test
    fun profileShowsTheAnchorAndTheLikeTogglesOnTheServer() {
        val page = open(20001)
        val name = page.requireViewById<TextView>(R.id.name_tv)
        awaitMain("profile") { name.text == "Aisha" }
        awaitMain("price") { page.requireViewById<TextView>(R.id.call_price_tv).text.startsWith("60") }
        assertEquals(3, page.requireViewById<RecyclerView>(R.id.album_recycler_view).adapter!!.itemCount)
        val like = page.requireViewById<View>(R.id.like_img)
        assertTrue(!like.isSelected)
        like.performClick()
        awaitMain("liked") { like.isSelected }
        assertEquals(1, profile(20001).checkLike)
        like.performClick()
        awaitMain("unliked") { !like.isSelected }
        assertEquals(0, profile(20001).checkLike)
    }

    @Test
    fun blockFromTheReportMenuReachesTheAccountService() {
        val page = open(20002)
        awaitMain("profile") { page.requireViewById<TextView>(R.id.name_tv).text.isNotEmpty() }
        page.requireViewById<View>(R.id.navbar_report_btn).performClick()
        val shown = { c: Class<*> -> page.supportFragmentManager.fragments.firstOrNull { c.isInstance(it) && it.view != null } }
        awaitMain("report menu") { shown(PreReportDialog::class.java) != null }
        shown(PreReportDialog::class.java)!!.requireView().requireViewById<View>(com.cb.mineui.R.id.tv_block).performClick()
        awaitMain("block tip") { shown(BlockTipDialog::class.java) != null }
        shown(BlockTipDialog::class.java)!!.requireView().requireViewById<View>(com.cb.mineui.R.id.tv_confirm).performClick()
        val check = { UserModel().userService.checkBlock(RequestParams().put(20002, "block_id").build())!!.blockingFirst()!!.data!!.block }
        awaitMain("blocked") { check() }
    }
}
