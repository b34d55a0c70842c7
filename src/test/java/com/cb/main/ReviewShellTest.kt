/*
 * Drives the restricted-mode main screen end to end under Robolectric, after wiping stored
 * preferences and logging in seed account 10004. It seeds one local conversation, builds
 * MainActivity and walks its three pages in a fixed order: the swipeable card feed, the
 * conversation list and the account page. Pages are looked up by the fragment tags "f0", "f1" and
 * "f2". Each step waits with awaitMain for asynchronously loaded data before asserting. Every
 * click that opens a screen is checked through nextStarted, which hands back started intents in
 * the order they fired.
 */
package com.cb.main

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.message.Conversation
import app.session.UserSession
import com.cb.chat.ui.ChattingActivity
import com.cb.homeui.FeedReviewContentFragment
import com.cb.homeui.FeedReviewDataAdapter
import com.cb.homeui.MainContentReviewLayout
import com.cb.mineui.MineReviewFragment
import com.cb.review.ConversationReviewFragment
import com.cb.review.R
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.videocall.loginSeed
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import com.social.b.testing.screenshot
import com.ui.view.cardstack.CardStackLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** S3: a restricted-mode account gets the review shell: swipe feed, conversations, mine. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewShellTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        // Clearing the preferences before login keeps a session or flag left by an earlier test
        // from deciding which content layout MainActivity builds.
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeed(10004, "review01")
    }

    /**
     * Simulates a horizontal finger drag through the view's own touch dispatch: one DOWN at the
     * centre, ten MOVE events each adding a tenth of dx at 50 ms steps, then UP at the full offset
     * at 600 ms. For example, a width of 1000 and a dx of -600 moves from x 500 to -100 in steps
     * of 60. The y value never changes, so only a horizontal gesture is seen.
     */
    private fun drag(view: View, dx: Float) {
        val y = view.height / 2f
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(0, step * 50L, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, x + dx, y, 0))
    }

    @Test
    fun restrictedUserSwipesCardsReadsConversationsAndSeesMine() {
        // The conversation is added straight to the IM service before the activity is built, so
        // the conversation page finds it on its first load. Its draft is the text the row must
        // show later, and 20001 is the peerId its click must pass on.
        IMCore.getService(ConversationService::class.java).addConversation(Conversation().apply {
            channelId = "20001"; peerId = "20001"; userId = UserSession.getUid(); draft = "Hello there"; active = false
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        assertTrue(main.content is MainContentReviewLayout)
        // Looks pages up by the tag "f" plus their index: 0 is the feed, 1 the conversations and 2
        // the account page.
        val pages = { i: Int -> main.supportFragmentManager.findFragmentByTag("f$i") }

        // feed: a stack of anchor cards; a drag left past the threshold swipes the top card away
        val feed = pages(0) as FeedReviewContentFragment
        val cards = feed.viewBinding.recyclerView
        // Waits for both adapter items and laid-out children, because the drag below needs child
        // views in place to move.
        awaitMain("the anchor cards") { (cards.adapter?.itemCount ?: 0) > 0 && cards.childCount > 0 }
        val manager = cards.layoutManager as CardStackLayoutManager
        assertEquals(0, manager.topPosition)
        println("screen: " + screenshot(main, "review-feed"))
        // A leftward drag of 0.6 of the width counts as past the swipe threshold; topPosition then
        // moving from 0 to 1 shows the top card left the stack.
        drag(cards, -cards.width * 0.6f)
        awaitMain("the top card swiped") { manager.topPosition == 1 }
        // fewer than ten cards left past the top one: the next page is appended
        awaitMain("the second page") { cards.adapter!!.itemCount == 20 }
        // the top card's call button opens the chat with that anchor
        cards.getChildAt(cards.childCount - 1).requireViewById<View>(R.id.iv_video_call).performClick()
        val chat = nextStarted()!!
        assertEquals(ChattingActivity::class.java.name, chat.component!!.className)
        // After one swipe the top card is adapter position 1, so its id must equal the peerId
        // extra of the chat intent. The last child of the RecyclerView is taken as the card on
        // top.
        assertEquals((cards.adapter as FeedReviewDataAdapter).list[1].id.toString(), chat.getStringExtra("peerId"))

        // conversations: the user's chats, a tap opens the chat
        main.requireViewById<View>(R.id.lottie_view_message).performClick()
        // Idling the main looper lets the tab switch and its fragment transaction run before the
        // page is looked up by tag.
        shadowOf(main.mainLooper).idle()
        val im = pages(1) as ConversationReviewFragment
        val list = im.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        awaitMain("the conversation row") { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Hello there", row.requireViewById<TextView>(R.id.tv_message).text.toString())
        row.performClick()
        assertEquals("20001", nextStarted()!!.getStringExtra("peerId"))

        // mine: the account summary
        main.requireViewById<View>(R.id.lottie_view_mine).performClick()
        shadowOf(main.mainLooper).idle()
        val mine = pages(2) as MineReviewFragment
        val name = mine.requireView().requireViewById<TextView>(R.id.tv_user_name)
        // The name arrives asynchronously, so the test polls for "Reviewer" before checking that
        // the page is resumed.
        awaitMain("the user's name") { name.text.toString() == "Reviewer" }
        assertTrue(mine.isResumed)
        println("screen: " + screenshot(main, "review-mine"))
    }
}
