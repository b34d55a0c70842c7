package com.cb.storeui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import com.android.billingclient.api.BillingClient
import com.cb.http.model.UserModel
import com.cb.router.provider.CALL_STORE_SOURCE
import com.cb.router.provider.DialogProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.storeui.dialog.UnLocking9001Dialog
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import router.RouterHolder
import java.util.concurrent.TimeUnit

/** P1 coin store, P2 top-up pop-up, and the server's dialog codes (DialogProvider), on the app's start. */
@RunWith(AppTestRunner::class)
class StoreTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        Backend.start()
        UserSession.store.sharedPreferences.edit().clear().commit()
        BillingClient.paid = false
        val body = RequestParams().put(1, "type_id").put("store-test-${System.nanoTime()}", "third_token").build()
        UserData.saveUser(UserModel().loginService.value.loginBySocial(body).blockingFirst()!!.data!!)
    }

    @After
    fun tearDown() {
        BillingClient.paid = false
    }

    private fun RecyclerView.tap(position: Int) {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private inline fun <reified T> FragmentActivity.shown(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun coinStoreBuysThroughBillingAndShowsTheServersBalance() {
        RouterHolder.build("/store/diamonds/activity").withString("source", "coin_store").navigation()
        val store = Robolectric.buildActivity(DiamondsActivity::class.java, nextStarted()).setup().get()
        val balance = store.requireViewById<TextView>(R.id.tv_balance)
        val packages = store.requireViewById<RecyclerView>(R.id.rv_diamonds)
        awaitMain("packages and balance") { packages.adapter!!.itemCount > 0 && balance.text.isNotEmpty() }
        val before = balance.text.toString()

        packages.tap(0)
        awaitMain("the unpaid answer") { ShadowToast.getTextOfLatestToast() == store.getString(R.string.store_pay_failed) }
        assertEquals(before, balance.text.toString())

        BillingClient.paid = true
        packages.tap(0)
        awaitMain("the credited balance") { balance.text.toString() != before }
    }

    @Test
    fun topUpPopUpListsPackagesAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        StoreServiceProvider.showCoinChargeDialog(activity, CALL_STORE_SOURCE, null)
        awaitMain("the top-up pop-up") { activity.shown<CoinChargeDialog>()?.view != null }
        val dialog = activity.shown<CoinChargeDialog>()!!
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.coin_recycler)
        awaitMain("packages") { list.adapter!!.itemCount > 0 }
        CoinChargeDialog.handleClick(dialog, null)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        awaitMain("closed") { activity.shown<CoinChargeDialog>() == null }
    }

    @Test
    fun dialogCodeShowsTheServersMessageAndLeadsToTopUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DialogProvider.show9001(activity, Bundle().apply { putString("error_msg", "Unlocking costs 20 coins") })
        awaitMain("pop-up 9001") { activity.shown<UnLocking9001Dialog>()?.view != null }
        val dialog = activity.shown<UnLocking9001Dialog>()!!
        assertEquals("Unlocking costs 20 coins", dialog.requireView().requireViewById<TextView>(R.id.tv_message).text.toString())
        UnLocking9001Dialog.handleClick(dialog, null)
        awaitMain("the top-up pop-up") { activity.shown<CoinChargeDialog>() != null && activity.shown<UnLocking9001Dialog>() == null }
    }
}
