/*
 * Covers coin purchases and the store pop-ups against the backend. Before each test, preferences
 * are wiped, BillingClient.paid is cleared, and a new user is registered with a unique token from
 * System.nanoTime, so every test starts from a fresh balance. Tests open screens through the
 * router or StoreServiceProvider, set BillingClient.paid before tapping a package, and then poll
 * the screen or the server's account until the coins or VIP change. The last test logs in a second
 * RTM client to send the pay notice a server would send.
 */
package com.cb.storeui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.PaymentApi
import app.network.RequestParams
import app.network.RetrofitClient
import app.session.UserSession
import com.android.billingclient.api.BillingClient
import com.cb.http.model.UserModel
import com.cb.router.provider.CALL_STORE_SOURCE
import com.cb.router.provider.DialogProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.im.IMAppInitializer
import com.cb.rtm.RtmManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.cb.storeui.dialog.BecomeVipDialog
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.storeui.dialog.UnLocking9001Dialog
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import io.agora.rtm.RtmClient
import io.agora.rtm.SendMessageOptions
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import router.RouterHolder
import java.util.concurrent.TimeUnit

/**
 * P1 coin store, P2 top-up pop-up, P4 become-VIP pop-up, P6 the limited-time offer's countdown, P7 the server's pay
 * notice, and the server's dialog codes (DialogProvider), on the app's start.
 */
@RunWith(AppTestRunner::class)
class StoreTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        // paid is shared static state, so it is cleared both before and after each test to keep
        // one test's purchases from carrying into the next.
        BillingClient.paid = false
        val body = RequestParams().put(1, "type_id").put("store-test-${System.nanoTime()}", "third_token").build()
        UserData.saveUser(UserModel().loginService.value.loginBySocial(body).blockingFirst()!!.data!!)
    }

    @After
    fun tearDown() {
        BillingClient.paid = false
    }

    /**
     * Lays the list out at 1080 by 5000 so the row at the position has a view holder, then clicks
     * the whole row.
     */
    private fun RecyclerView.tap(position: Int) {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Unlike the version in MineTest, this returns a fragment even before its view exists, so
     * callers add ?.view themselves where it matters.
     */
    private inline fun <reified T> FragmentActivity.shown(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun coinStoreBuysThroughBillingAndShowsTheServersBalance() {
        RouterHolder.build("/store/diamonds/activity").withString("source", "coin_store").navigation()
        val store = Robolectric.buildActivity(DiamondsActivity::class.java, nextStarted()).setup().get()
        val balance = store.requireViewById<TextView>(R.id.tv_balance)
        val packages = store.requireViewById<RecyclerView>(R.id.rv_diamonds)
        awaitMain("packages and balance") { packages.adapter!!.itemCount > 0 && balance.text.isNotEmpty() }
        val before = balance.text.toString()

        // With paid still false, the tap must end in the store_pay_failed toast and leave the
        // balance unchanged. Only the second tap, with paid set, may change it.
        packages.tap(0)
        awaitMain("the unpaid answer") { ShadowToast.getTextOfLatestToast() == store.getString(R.string.store_pay_failed) }
        assertEquals(before, balance.text.toString())

        BillingClient.paid = true
        packages.tap(0)
        awaitMain("the credited balance") { balance.text.toString() != before }
    }

    @Test
    fun topUpPopUpBuysAPackageAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        StoreServiceProvider.showCoinChargeDialog(activity, CALL_STORE_SOURCE, null)
        awaitMain("the top-up pop-up") { activity.shown<CoinChargeDialog>()?.view != null }
        val dialog = activity.shown<CoinChargeDialog>()!!
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.coin_recycler)
        awaitMain("packages") { list.adapter!!.itemCount > 0 }
        // Asks the server on every call, so awaitMain polls the live balance instead of a cached
        // value.
        val coins = { UserModel().accountApi.value.getAccount(RequestParams().build()).blockingFirst()!!.data!!.diamonds }
        val before = coins()
        BillingClient.paid = true
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.product_layout).performClick()
        awaitMain("the package's coins") { coins() > before }
        // Clicking with a null view closes the pop-up. The 600 ms idle lets any delayed dismissal
        // run before the wait for its removal.
        CoinChargeDialog.handleClick(dialog, null)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        awaitMain("closed") { activity.shown<CoinChargeDialog>() == null }
    }

    @Test
    fun dialogCodeShowsTheServersMessageAndLeadsToTopUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The server's error_msg passed in the Bundle must appear verbatim in the dialog. Its
        // click then opens the top-up pop-up and removes the dialog itself.
        DialogProvider.show9001(activity, Bundle().apply { putString("error_msg", "Unlocking costs 20 coins") })
        awaitMain("pop-up 9001") { activity.shown<UnLocking9001Dialog>()?.view != null }
        val dialog = activity.shown<UnLocking9001Dialog>()!!
        assertEquals("Unlocking costs 20 coins", dialog.requireView().requireViewById<TextView>(R.id.tv_message).text.toString())
        UnLocking9001Dialog.handleClick(dialog, null)
        awaitMain("the top-up pop-up") { activity.shown<CoinChargeDialog>() != null && activity.shown<UnLocking9001Dialog>() == null }
    }

    @Test
    fun vipOnlyEntryOpensBecomeVipWhosePackageBuysVip() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val discover = RouterHolder.getInstance().build("/discover/fragment").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
        val menu = discover.requireView().requireViewById<RecyclerView>(com.cb.discover.R.id.recycler_view)
        awaitMain("menu") { menu.adapter!!.itemCount > 0 }
        // The first discover row opens BecomeVipDialog for this non-VIP user. Buying its first
        // package must both make the session VIP and remove the dialog.
        menu.tap(0)
        awaitMain("pop-up 20301") { host.shown<BecomeVipDialog>()?.view != null }
        val dialog = host.shown<BecomeVipDialog>()!!
        val packages = dialog.requireView().requireViewById<RecyclerView>(R.id.rvVipProduct)
        awaitMain("VIP packages") { packages.adapter!!.itemCount > 0 }
        BillingClient.paid = true
        packages.tap(0)
        awaitMain("VIP bought, pop-up closed") { UserSession.isVip() && !dialog.isAdded }
    }

    @Test
    fun newUsersOfferCountsDownInTheTopUpPopUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        StoreServiceProvider.showCoinChargeDialog(activity, CALL_STORE_SOURCE, null)
        awaitMain("the top-up pop-up") { activity.shown<CoinChargeDialog>()?.view != null }
        val list = activity.shown<CoinChargeDialog>()!!.requireView().requireViewById<RecyclerView>(R.id.coin_recycler)
        awaitMain("packages") { list.adapter!!.itemCount > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val clock = row.requireViewById<TextView>(R.id.tvCountDown)
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.FlCountDown).visibility)
        val shown = clock.text.toString()
        // Two seconds of simulated main-looper time must change the countdown text. The remaining
        // countdown the provider reports must lie within 1 to 86400.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2))
        assertNotEquals(shown, clock.text.toString())
        assertTrue(StoreServiceProvider.getFirstChargeProductCountDown()!! in 1..86400)
    }

    @Test
    fun serversPayNoticeRefreshesBalanceAndVip() {
        val app = RuntimeEnvironment.getApplication()
        // Waits until RTM has been started from the app config, then logs in to IM, so the pay
        // notice below has a receiver.
        awaitMain("IMCore started from the app config") { RtmManager.getInstance().initialized }
        IMAppInitializer.loginIM()
        awaitMain("RTM login") { IMCore.getService(UserService::class.java).isLogin() }
        RouterHolder.build("/store/diamonds/activity").navigation()
        val store = Robolectric.buildActivity(DiamondsActivity::class.java, nextStarted()).setup().get()
        val balance = store.requireViewById<TextView>(R.id.tv_balance)
        awaitMain("balance") { balance.text.isNotEmpty() }
        val before = balance.text.toString()
        // Coins and VIP are paid on another device: the server credits them and its system account sends the notice.
        val payments = RetrofitClient.instance!!.createService(PaymentApi::class.java)
        var order = ""
        // Orders products 1 and 4 and proves each paid. order is overwritten, so the notice names
        // only the second order, yet the test still expects both the balance and VIP to refresh.
        for (product in listOf(1, 4)) {
            order = payments.pay(RequestParams().put(product, "product_id").body()).blockingFirst()!!.data!!.order_no!!
            // Status 0 means the order stayed unpaid and 1 means paid, per the assertions below.
            val paid = { token: String -> payments.queryGoogle(RequestParams().put(order, "order_no").put(token, "data").body()).blockingFirst()!!.data!!.status }
            assertEquals(0, paid("token-o-forged")) // only the token the billing stand-in issued for this order pays it
            assertEquals(1, paid("token-$order"))
        }
        // A second RTM client logs in as user "10000" and sends the pay notice to the current
        // user's id.
        val server = RtmClient.createInstance(app, "backend-local-app-id", null)
        server.login("server-token", "10000", null)
        val notice = """{"notify_type":1,"pay_notify":{"order_no":"$order"}}"""
        server.sendMessageToPeer(UserSession.userId, server.createMessage(notice), SendMessageOptions(), null)
        awaitMain("the new balance and VIP") { balance.text.toString() != before && UserSession.isVip() }
        // Both clients log out so no RTM session stays logged in after the test.
        server.logout(null)
        IMCore.getService(UserService::class.java).logout()
    }
}
