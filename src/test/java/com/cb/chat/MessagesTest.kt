/*
 * Robolectric tests that drive the chat screens (messages tab, customer service button, friend
 * log, who-liked-me lists and the private photo channel) against a backend that answers over HTTP.
 * Before each test, setUp wipes the saved session and logs account 10001 in through the login
 * service. host attaches a fragment to a bare AppCompatActivity, and texts lays out a RecyclerView
 * so that its rows exist before a test clicks them. Asynchronous results are polled with
 * awaitMain, and the activities a click launches are read back one at a time with nextStarted.
 */
package com.cb.chat

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import com.net.httpworker.entity.UserData
import com.cb.chat.ui.ConversationFragment
import com.cb.chat.ui.FriendFragment
import com.cb.chat.ui.FriendLogActivity
import com.cb.chat.ui.MessageFragment
import com.cb.chat.adapter.PrivateMediaAdapter
import com.cb.chat.ui.PrivateMediaActivity
import com.net.httpworker.entity.anchor.PrivateMediaAnchor
import com.cb.chat.ui.WhoLikeMeActivity
import com.cb.http.model.UserModel
import com.cb.storeui.dialog.LikeMe9008Dialog
import com.cb.videocall.activity.CallRecordActivity
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import web.WebLauncher

/** X5 (messages tab), X23 (customer service), X19 (private photo channel), X20 (friends and their log), X21 (who liked me). */
@RunWith(AppTestRunner::class)
class MessagesTest {
    @get:Rule
    val router = ARouterRule()
    /**
     * The Robolectric application, used as the context for explicit intents such as the one built
     * for WhoLikeMeActivity.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // commit() writes synchronously, so no user saved by an earlier test survives into the
        // login below.
        UserSession.store.sharedPreferences.edit().clear().commit()
        val body = RequestParams().put("10001", "id").put("pass1234", "pwd").build()
        // The login call is blocked on with blockingFirst and its data saved through UserData, so
        // every screen below starts with account 10001 already stored; a null response fails setUp
        // at the !!.
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
    }

    /**
     * Returns the same fragment it was given so that callers can keep its concrete type; commitNow
     * runs the transaction at once, so the fragment's view exists when host returns.
     */
    private fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun RecyclerView.texts(): List<String> {
        // A RecyclerView in a test has no window to size it, so it is measured at 1080 by 1920
        // exactly; without this and the layout call it would create no child views, and
        // getChildAt(0) would return null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE is skipped along with its whole subtree, so hidden labels
            // never appear in the list.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    @Test
    fun theMessagesTabHasItsThreePagesAndOpensTheCallRecords() {
        val tab = host(WebLauncher.fragmentFor("/im/chat/fragment") as MessageFragment)
        val binding = tab.viewBinding!!
        // The tab's pager is expected to hold three pages.
        assertEquals(3, binding.viewPager2.adapter!!.itemCount)
        awaitMain("customer-service button shown") { binding.fabCustomerService.visibility == View.VISIBLE }
        // Only the intent started by this click is checked; no activity is built from it.
        binding.btnVideocallRecord.performClick()
        assertEquals(CallRecordActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun theCustomerServiceButtonOpensTheSupportPage() {
        val tab = host(WebLauncher.fragmentFor("/im/chat/fragment") as MessageFragment)
        val fab = tab.viewBinding!!.fabCustomerService
        awaitMain("customer-service button shown") { fab.visibility == View.VISIBLE }
        // Drains every intent started so far, so that the next one read is the one caused by the
        // click below.
        while (nextStarted() != null) Unit
        fab.binding.fabCustomerService.performClick()
        var page: Intent? = null
        // The support page may start asynchronously, so nextStarted is polled until it returns an
        // intent.
        awaitMain("support page") { page = nextStarted(); page != null }
        assertEquals("com.cb.web.WebActivity", page!!.component!!.className)
        // Only the end of the URL is checked, leaving the host part to the backend configuration.
        assertTrue(page!!.getStringExtra("webUrl")!!.endsWith("help/index.html"))
    }

    @Test
    fun theFriendsPageBadgesTheNewFriendAndItsLogIsLockedForANonVip() {
        val friends = host(FriendFragment())
        // The badge only becomes visible after the friend data has loaded, which is why it is
        // awaited rather than asserted.
        val badge = friends.requireView().requireViewById<View>(R.id.tv_new_count)
        awaitMain("new-friend badge") { badge.visibility == View.VISIBLE }
        friends.requireView().requireViewById<View>(R.id.friend_new_layout).performClick()
        val intent = nextStarted()!!
        assertEquals(FriendLogActivity::class.java.name, intent.component!!.className)
        // The activity is built from the very intent the click produced, so any extras it carries
        // reach the log screen.
        val log = Robolectric.buildActivity(FriendLogActivity::class.java, intent).setup().get()
        val rows = log.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("log entry") { rows.adapter!!.itemCount == 1 }
        // Called only for its layout side effect, so that the single log row exists as child 0.
        rows.texts()
        rows.getChildAt(0).performClick()
        // The dialog is found by type among the activity's fragments, and it has to appear after
        // tapping a row as a non-VIP user.
        awaitMain("VIP pop-up 9008") { log.supportFragmentManager.fragments.any { it is LikeMe9008Dialog } }
    }

    @Test
    fun anAnchorsLikeIsListedAndALockedTapOpensTheVipPopUp() {
        // JSON body recording that anchor 20002 liked user 10001, so the strip and list below hold
        // exactly one liker.
        val like = """{"anchor_id":"20002","user_id":"10001"}""".toRequestBody("application/json".toMediaType())
        // Reads the backend.port system property and falls back to 18080 when it is not set.
        val port = Integer.getInteger("backend.port", 18080)
        // The like is posted straight to the backend before the tab opens; close() releases the
        // response, whose content is not needed.
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:$port/v1/anchor/likeUser").post(like).build()).execute().close()
        // The conversation list's who-liked-me strip: a locked liker's tap offers VIP, a tap on the row opens the list.
        val tab = host(WebLauncher.fragmentFor("/im/chat/fragment") as MessageFragment)
        // A lambda rather than a value, because the conversation page appears in the pager only
        // after the tab has set up its pages; only a page whose view has been created is accepted.
        val page = { tab.childFragmentManager.fragments.filterIsInstance<ConversationFragment>().firstOrNull { it.view != null } }
        awaitMain("conversations page") { page() != null }
        val rows = page()!!.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        var strip: RecyclerView? = null
        // Each poll lays the rows out again, because the strip's view only exists once the
        // conversation list has laid out its row.
        awaitMain("liker in the strip") { rows.texts(); strip = rows.findViewById(R.id.rv_like_me); strip?.childCount == 1 }
        strip!!.getChildAt(0).performClick()
        awaitMain("VIP pop-up 9008") { tab.parentFragmentManager.fragments.any { it is LikeMe9008Dialog } }
        while (nextStarted() != null) Unit
        (strip!!.parent as View).performClick()
        val opened = nextStarted()!!
        assertEquals("com.cb.chat.wholike", opened.action)
        // The captured intent names only an action, so setClass points it at WhoLikeMeActivity so
        // that Robolectric can build that activity from it.
        val activity = Robolectric.buildActivity(WhoLikeMeActivity::class.java, opened.setClass(app, WhoLikeMeActivity::class.java)).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("liker listed") { list.adapter!!.itemCount == 1 }
        list.texts()
        list.getChildAt(0).performClick()
        awaitMain("VIP pop-up 9008") { activity.supportFragmentManager.fragments.any { it is LikeMe9008Dialog } }
    }

    @Test
    fun thePhotoChannelUnlocksAPhotoForCoins() {
        // Extra type 1 is passed to the activity as given.
        val activity = Robolectric.buildActivity(PrivateMediaActivity::class.java,
            Intent(app, PrivateMediaActivity::class.java).putExtra("type", 1)).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("anchors with photos") { list.adapter!!.itemCount > 0 }
        list.texts()
        val unlock = list.getChildAt(0).requireViewById<View>(R.id.tv_unlock)
        assertEquals(View.VISIBLE, unlock.visibility)
        // The coin balance is read from the backend before the unlock so that the cost can be
        // checked afterwards.
        val coins = UserModel().userService.getKisChatUserInfo(RequestParams().build())!!.blockingFirst()!!.data!!.diamonds
        unlock.performClick()
        // Layout is redone on each poll so that child 0 reflects the rebound row.
        awaitMain("unlocked") { list.texts(); list.getChildAt(0).requireViewById<View>(R.id.tv_unlock).visibility == View.GONE }
        val left = UserModel().userService.getKisChatUserInfo(RequestParams().build())!!.blockingFirst()!!.data!!.diamonds
        // An unlock must cost exactly 20 diamonds: a balance of 100 before the tap has to read 80
        // after it.
        assertEquals(coins - 20, left)
    }

    @Test
    fun anAnchorWithoutMediaShowsNothingOfTheAnchorOnTheRecycledPage() {
        val controller = Robolectric.buildActivity(PrivateMediaActivity::class.java,
            Intent(app, PrivateMediaActivity::class.java).putExtra("type", 1)).create()
        val noMedia = PrivateMediaAnchor(20001, emptyList())
        controller.get().onPrivateMediaData(mutableListOf(noMedia))
        val list = controller.start().resume().visible().get().requireViewById<RecyclerView>(R.id.recycler_view)
        // Requires more than one page, meaning the server's anchors have arrived alongside the
        // injected one.
        awaitMain("anchors with photos") { list.adapter!!.itemCount > 1 }
        val adapter = list.adapter as PrivateMediaAdapter
        val holder = adapter.createViewHolder(list, 0)
        // It is the first page unless the server's page came first.
        val empty = if (adapter.currentAnchor == noMedia) 0 else adapter.itemCount - 1
        // The holder is first bound to a page other than the empty one (position 1 or 0), so the
        // next bind reuses a holder that already showed media.
        adapter.bindViewHolder(holder, if (empty == 0) 1 else 0)
        adapter.bindViewHolder(holder, empty)
        // Rebinding the recycled holder to the anchor without media must hide the row while still
        // keeping its space, which is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, holder.itemView.visibility)
    }
}
