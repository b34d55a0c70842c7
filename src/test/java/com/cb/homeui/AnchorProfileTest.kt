/*
 * Drives the anchor profile screen under Robolectric as a logged-in user and checks each tap
 * against what the backend then stores. setUp gives every test a fresh session as 10001, and
 * login() can replace that user before a page is opened. open() builds the profile from the intent
 * the router started; the tests then click views, wait on awaitMain conditions and find dialogs
 * through shown(). Balances come from coins() and like state from profile(), so each check
 * compares what the screen did with what the server kept.
 */
package com.cb.homeui

import age.AgeFormatter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import com.cb.giftkit.GiftDialog
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.homeui.anchor.ImgPreviewActivity
import com.cb.http.model.UserModel
import com.cb.mineui.dialog.BlockTipDialog
import com.cb.mineui.dialog.PreReportDialog
import com.cb.mineui.dialog.ReportDialog
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.storeui.dialog.AnchorSubscribeDialog
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.storeui.dialog.VipChargeDialog
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import config.AppConfig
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
import router.RouterHolder
import java.time.LocalDate

/** H6, H7, H8, H9, H10, H11 on the anchor profile `/home/anchor/activity`, against the backend replacement. */
@RunWith(AppTestRunner::class)
class AnchorProfileTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        // Clearing the session preferences first keeps users and flags saved by an earlier test
        // out of this one.
        UserSession.store.sharedPreferences.edit().clear().commit()
        val body = RequestParams().put("10001", "id").put("pass1234", "pwd").build()
        // Account 10001 stays the acting user unless a test calls login(); the report test later
        // expects this id at the moderation desk.
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
    }

    private fun open(anchorId: Int): AnchorProfileActivity {
        RouterHolder.getInstance().build("/home/anchor/activity").withInt("anchorId", anchorId).navigation()
        // Navigating through the router only records the intent; building the activity from that
        // recorded intent carries the anchorId extra, and setup() takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(AnchorProfileActivity::class.java, nextStarted()!!).setup().get()
    }

    /**
     * Reads the anchor's profile from the server with the anchor id sent under "be_like";
     * checkLike reads 1 while the current user likes the anchor and 0 otherwise.
     */
    private fun profile(anchorId: Int) =
        UserModel().userService.getNewProfile(RequestParams().put(anchorId, "be_like").build())!!.blockingFirst().data!!

    @Test
    fun profileShowsTheAnchorAndTheLikeTogglesOnTheServer() {
        val page = open(20001)
        val name = page.requireViewById<TextView>(R.id.name_tv)
        // Aisha, a price starting with "60" and three album photos are what the backend holds for
        // anchor 20001.
        awaitMain("profile") { name.text == "Aisha" }
        awaitMain("price") { page.requireViewById<TextView>(R.id.call_price_tv).text.startsWith("60") }
        assertEquals(3, page.requireViewById<RecyclerView>(R.id.album_recycler_view).adapter!!.itemCount)
        val like = page.requireViewById<View>(R.id.like_img)
        assertTrue(!like.isSelected)
        // The first click must set both the icon and the server's checkLike (0 to 1), and the
        // second must clear both, so the like is a toggle.
        like.performClick()
        awaitMain("liked") { like.isSelected }
        assertEquals(1, profile(20001).checkLike)
        like.performClick()
        awaitMain("unliked") { !like.isSelected }
        assertEquals(0, profile(20001).checkLike)
    }

    @Test
    fun aLikeTheServerRefusesLeavesTheFollowCount() {
        val page = open(29999) // an anchor the server does not know: it refuses the like
        // Settling before reading means the count holds the loaded value; settling after the click
        // lets the refused like be answered before the count is compared.
        Backend.settle()
        val count = page.requireViewById<TextView>(R.id.follow_count_tv)
        val before = count.text.toString()
        page.requireViewById<View>(R.id.like_img).performClick()
        Backend.settle()
        assertEquals(before, count.text.toString())
    }

    @Test
    fun theAgeGoesUpOnTheBirthdayItselfAcrossALeapYear() {
        val today = LocalDate.now()
        // For each n from 1 to 4, a birthday exactly n years back gives age n and the day after it
        // gives n - 1, so the age rises on the birthday itself. If the test runs on 29 February,
        // minusYears moves non-leap birth years to 28 February, whose next day is 1 March.
        for (n in 1..4) {
            val birthday = today.minusYears(n.toLong())
            assertEquals(n, AgeFormatter.calculateAge(birthday.toString()))
            assertEquals(n - 1, AgeFormatter.calculateAge(birthday.plusDays(1).toString()))
        }
    }

    @Test
    fun aReportFromTheProfileReachesTheModerationDesk() {
        val page = open(20005)
        awaitMain("profile") { page.requireViewById<TextView>(R.id.name_tv).text.isNotEmpty() }
        page.requireViewById<View>(R.id.navbar_report_btn).performClick()
        awaitMain("report menu") { page.shown(PreReportDialog::class.java) != null }
        page.shown(PreReportDialog::class.java)!!.requireView().requireViewById<View>(com.cb.mineui.R.id.tv_report).performClick()
        awaitMain("reasons") { page.shown(ReportDialog::class.java) != null }
        page.shown(ReportDialog::class.java)!!.requireView().requireViewById<View>(com.cb.mineui.R.id.tv_confirm).performClick()
        // The condition runs this HTTP call each time it is evaluated, until the desk's reports
        // for anchor 20005 list reporter 10001.
        val desk = Request.Builder().url(AppConfig.baseUrl + "v1/dispatch/reports").post("""{"anchor_id":20005}""".toRequestBody()).build()
        awaitMain("the report at the desk") { OkHttpClient().newCall(desk).execute().use { it.body!!.string() }.contains("\"user_id\":10001") }
    }

    @Test
    fun blockFromTheReportMenuReachesTheAccountServiceAndClosesTheProfile() {
        val page = open(20002)
        awaitMain("profile") { page.requireViewById<TextView>(R.id.name_tv).text.isNotEmpty() }
        page.requireViewById<View>(R.id.navbar_report_btn).performClick()
        awaitMain("report menu") { page.shown(PreReportDialog::class.java) != null }
        page.shown(PreReportDialog::class.java)!!.requireView().requireViewById<View>(com.cb.mineui.R.id.tv_block).performClick()
        awaitMain("block tip") { page.shown(BlockTipDialog::class.java) != null }
        page.shown(BlockTipDialog::class.java)!!.requireView().requireViewById<View>(com.cb.mineui.R.id.tv_confirm).performClick()
        // check() asks the server for the block state of 20002, so the profile is expected to
        // close only once the block is stored.
        val check = { UserModel().userService.checkBlock(RequestParams().put(20002, "block_id").build())!!.blockingFirst()!!.data!!.block }
        awaitMain("blocked") { check() }
        awaitMain("profile closed") { page.isFinishing }
    }

    private fun login(id: String, password: String) {
        val body = RequestParams().put(id, "id").put(password, "pwd").build()
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
    }

    /** Taps the first item of a list on the page once it holds [count] items. */
    private fun tapFirst(list: RecyclerView, count: Int) {
        awaitMain("$count items") { list.adapter!!.itemCount == count }
        // RecyclerView creates view holders only while laid out, which Robolectric does not do
        // unprompted; without this 1080 by 2000 layout, position 0 would have no holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    private fun coins() = UserModel().accountApi.value.getAccount(RequestParams().build()).blockingFirst()!!.data!!.diamonds

    /**
     * Only fragments whose view exists count, so a dialog registered without a view yields null; T
     * has no Fragment bound, hence the cast.
     */
    private fun <T> AnchorProfileActivity.shown(c: Class<T>): T? =
        supportFragmentManager.fragments.filterIsInstance(c).firstOrNull { (it as androidx.fragment.app.Fragment).view != null }

    /** Opens the gift panel from the profile and sends its first gift (a Rose, 10 coins). */
    private fun sendRose(page: AnchorProfileActivity) {
        page.requireViewById<View>(R.id.gift_img).performClick()
        awaitMain("gift panel") { page.shown(GiftDialog::class.java) != null }
        val panel = page.shown(GiftDialog::class.java)!!.requireView()
        val grid = panel.requireViewById<RecyclerView>(R.id.rv_gift)
        // The grid holds three gifts; it is laid out by hand as in tapFirst, and its first cell is
        // selected before tv_gift_send is tapped.
        awaitMain("gifts") { grid.adapter!!.itemCount == 3 }
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1000)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        panel.requireViewById<View>(R.id.tv_gift_send).performClick()
    }

    @Test
    fun giftFromTheProfileIsPaidStoredSentAndOpensTheChat() {
        val page = open(20003)
        awaitMain("profile") { page.requireViewById<TextView>(R.id.name_tv).text.isNotEmpty() }
        page.requireViewById<View>(R.id.navbar_gift_img).performClick()
        awaitMain("gift panel") { page.shown(GiftDialog::class.java) != null }
        // The recharge link must replace the gift panel with the coin top-up, which is dismissed
        // so the later send starts with no dialog shown.
        page.shown(GiftDialog::class.java)!!.requireView().requireViewById<View>(R.id.tv_gift_recharge).performClick()
        awaitMain("top-up instead of the panel") { page.shown(CoinChargeDialog::class.java) != null && page.shown(GiftDialog::class.java) == null }
        page.shown(CoinChargeDialog::class.java)!!.dismissNow()
        // Reading the balance after the detour limits the 10-coin drop to the Rose sent next.
        val before = coins()
        sendRose(page)
        var chat: android.content.Intent? = null
        awaitMain("chat") { nextStarted()?.also { chat = it } != null }
        assertEquals("20003", chat!!.getStringExtra("peerId"))
        assertEquals(before - 10, coins())
        assertEquals("[ Gift ]", IMCore.getService(ConversationService::class.java).getConversation("20003")!!.draft)
    }

    @Test
    fun aGiftBeyondTheBalanceOpensTheTopUpAndNoChat() {
        // Account 10003 cannot pay for the Rose: the top-up opens, the balance is 0 afterwards,
        // and no chat start or conversation with 20004 may appear.
        login("10003", "google01")
        val page = open(20004)
        awaitMain("profile") { page.requireViewById<TextView>(R.id.name_tv).text.isNotEmpty() }
        sendRose(page)
        awaitMain("top-up") { page.shown(CoinChargeDialog::class.java) != null }
        assertEquals(0, coins())
        assertEquals(null, nextStarted())
        assertEquals(null, IMCore.getService(ConversationService::class.java).getConversation("20004"))
    }

    @Test
    fun aLockedAlbumOffersVipAndAVipSeesThePreview() {
        login("10005", "expired1") // a VIP whose VIP has expired is not VIP
        val page = open(20006)
        // For a non-VIP the first album photo of 20006 offers one VIP package and starts nothing;
        // for VIP 10002 the same tap starts ImgPreviewActivity with that photo.
        tapFirst(page.requireViewById(R.id.album_recycler_view), 3)
        awaitMain("VIP offer") { page.shown(VipChargeDialog::class.java) != null }
        val packages = page.shown(VipChargeDialog::class.java)!!.requireView().requireViewById<RecyclerView>(com.cb.storeui.R.id.rv_products)
        awaitMain("its VIP package") { packages.adapter!!.itemCount == 1 }
        assertEquals(null, nextStarted())
        login("10002", "vip98765")
        val vip = open(20006)
        tapFirst(vip.requireViewById(R.id.album_recycler_view), 3)
        val preview = nextStarted()!!
        assertEquals(ImgPreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringExtra("media_url")!!.endsWith("album/20006_0.png"))
    }

    @Test
    fun theBundleRowSubscribesAndUnlocksTheAlbum() {
        val page = open(20007)
        val before = coins()
        // Confirming the single bundle row's pop-up must hide the bundle layout, unlock the albums
        // on the server and charge 100 coins.
        tapFirst(page.requireViewById(R.id.subscript_bundle_recycler), 1)
        awaitMain("subscribe pop-up 8601") { page.shown(AnchorSubscribeDialog::class.java) != null }
        page.shown(AnchorSubscribeDialog::class.java)!!.requireView().requireViewById<View>(R.id.btn_confirm).performClick()
        awaitMain("album unlocked, bundles gone") { page.requireViewById<View>(R.id.subscript_bundle_layout).visibility == View.GONE }
        assertTrue(profile(20007).isAlbums_unlock)
        assertEquals(before - 100, coins())
    }
}
