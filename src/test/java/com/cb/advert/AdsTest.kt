package com.cb.advert

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ActivityTracker
import app.ads.AdConstants
import app.reward.AdManager
import app.network.RequestParams
import app.session.UserSession
import com.applovin.mediation.ads.FullscreenAdActivity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.cb.basics.AdAwardDialog
import com.cb.advert.db.AdvertDB
import com.cb.homeui.R
import com.cb.homeui.dialog.LookAdGetCoinDialog
import com.cb.http.model.UserModel
import com.cb.storeui.vip.VipPurchaseActivity
import com.hjq.shape.view.ShapeTextView
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ui.listeners.AdCloseDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A1-A5: the ad SDK start, rewarded ads for coins with their daily cap, interstitials, the close button, native ads. */
@RunWith(AppTestRunner::class)
class AdsTest {
    @get:Rule
    val router = ARouterRule()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        AdvertDB.get().deleteAdvertForNoDate("")
    }

    /** The pages of this test close, as a new app start would have none of them. */
    @After
    fun tearDown() = ActivityTracker.activities.forEach { it.finish() }

    private fun login(body: RequestParams, byAccount: Boolean = false) {
        val login = UserModel().loginService.value
        val data = (if (byAccount) login.loginByAccount(body.build()) else login.loginBySocial(body.build())).blockingFirst()!!.data!!
        UserData.saveUser(data)
    }

    /** A fresh (non-VIP) user logs in and a page opens: the ad SDK fetches the ad units and preloads them. */
    private fun startWithAds(tag: String): AppCompatActivity {
        login(RequestParams().put(1, "type_id").put("ads-test-$tag", "third_token"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        awaitMain("ad units") { ConfigCenter.getInstance().sPrefsUtil.getString("topon_config", "").isNotEmpty() }
        // every app start of this JVM fetches the ad units once logged in, then polls for a main page in 200 ms steps
        // and preloads on the main thread (which sets the strategy's listener on the shared ad): wait until all the
        // fetches are answered and no poll has run for a second
        Backend.settle()
        var since = System.currentTimeMillis()
        awaitMain("preloads") {
            val polling = Thread.getAllStackTraces().values.any { trace -> trace.any { it.className.startsWith(AdvertInitializer::class.java.name) } }
            if (polling) since = System.currentTimeMillis()
            System.currentTimeMillis() - since >= 1000
        }
        awaitMain("ads preloaded") {
            MaxRewardedAd.getInstance("rv-unit-1", activity).isReady && MaxInterstitialAd("int-unit-1", activity).isReady
        }
        return activity
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The page of the last ad opened, to take it down as the system does once it finishes. */
    private var adPage: ActivityController<FullscreenAdActivity>? = null

    /** The ad page the stand-in opened, if any, started as the system would. */
    private fun openedAd(): FullscreenAdActivity? {
        while (true) {
            val intent: Intent = nextStarted() ?: return null
            if (intent.component?.className == FullscreenAdActivity::class.java.name) {
                return Robolectric.buildActivity(FullscreenAdActivity::class.java, intent).also { adPage = it }.setup().get()
            }
        }
    }

    private fun <T : View> View.find(type: Class<T>, text: String? = null): T? {
        if (type.isInstance(this) && (text == null || (this as? TextView)?.text?.toString() == text)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type, text)?.let { return it }
        return null
    }

    private fun coins() = UserModel().accountApi.value.getAccount(RequestParams().build()).blockingFirst()!!.data!!.diamonds

    @Test
    fun a1_adSdkStartsAndTakesTheAdUnitsFromTheServer() {
        startWithAds("a1")
        assertArrayEquals(arrayOf("rv-unit-1"), AdConstants.rewardedIds)
        assertArrayEquals(arrayOf("int-unit-1"), AdConstants.interstitialIds)
        assertEquals(2, AdConstants.otherRewardedPlayCount)
        assertEquals("max", AppLovinSdk.getInstance(app).mediationProvider)
        assertTrue(ConfigCenter.getInstance().sPrefsUtil.getString("topon_config", "").contains("rv-unit-1"))
    }

    /** The app's watch-ads dialog (pop-up 8501) over [host], once it shows the server's view config. */
    private fun adOffer(host: AppCompatActivity): LookAdGetCoinDialog {
        val dialog = LookAdGetCoinDialog()
        dialog.showDialog(host, null)
        awaitMain("view config") { dialog.view?.findViewById<ProgressBar>(R.id.progress_bar)?.max == 3 }
        return dialog
    }

    /** Taps the watch-ads dialog's button; returns the ad page if an ad was shown. */
    private fun watchAd(dialog: LookAdGetCoinDialog): FullscreenAdActivity? {
        dialog.requireView().requireViewById<View>(R.id.look_ad_btn).performClick()
        idle(500)
        return openedAd()
    }

    @Test
    fun a2_rewardedAdEarnsTheServersCoinsUpToTheDailyCap() {
        val dialog = adOffer(startWithAds("a2"))
        val ad = watchAd(dialog)!!
        ad.window.decorView.find(Button::class.java, "Close")!!.performClick()
        awaitMain("progress and coins") { dialog.requireView().requireViewById<ProgressBar>(R.id.progress_bar).progress == 1 }
        awaitMain("coins credited") { coins() == 20 }

        // the stand-in network's daily cap is 2 rewarded plays: the second shows, the third does not
        watchAd(dialog)!!.finish()
        awaitMain("second reward") { coins() == 40 }
        assertNull(watchAd(dialog))
        assertEquals(app.getString(R.string.str_try_again), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun a3_closedPageLeadsToAnInterstitialForNonVipUsersOnly() {
        startWithAds("a3")
        AdvertFactory.reportAdCall("profile", "close_anchor_profile_page")
        var ad: FullscreenAdActivity? = null
        awaitMain("interstitial") { idle(500); ad = openedAd(); ad != null }
        ad!!.finish()

        // the server answers a VIP user with no ad
        login(RequestParams().put(10002L, "id").put("vip98765", "pwd"), byAccount = true)
        AdvertFactory.reportAdCall("profile", "close_anchor_profile_page")
        Thread.sleep(500)
        idle(1000)
        assertNull(openedAd())
    }

    /**
     * The close button counts down; a tap before asks first (AdCloseDialog): remove ads opens the VIP store, close ends
     * the ad, whose reward then shows in the reward dialog. Once it reads "Close" a tap ends the ad at once.
     */
    @Test
    fun a4_closeButtonAsksBeforeTheEndOffersTheVipStoreAndClosesTheAd() {
        val host = startWithAds("a4")
        val dialog = adOffer(host)
        val ad = watchAd(dialog)!!
        val close = ad.window.decorView.find(ShapeTextView::class.java)!!
        idle(1000)
        assertTrue(close.text.endsWith("s"))
        close.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AdCloseDialog
        assertTrue(confirm.isShowing)
        confirm.dialogBinding.llRemoveAds.performClick()
        assertEquals(VipPurchaseActivity::class.java.name, nextStarted()!!.component!!.className)
        confirm.dialogBinding.closeBtn.performClick()
        assertTrue(ad.isFinishing && !confirm.isShowing)
        adPage!!.pause().stop().destroy()
        awaitMain("coins credited") { coins() == 20 }
        awaitMain("reward dialog") { host.supportFragmentManager.findFragmentByTag(AdAwardDialog::class.java.simpleName) != null }

        val next = watchAd(dialog)!!
        val nextClose = next.window.decorView.find(ShapeTextView::class.java)!!
        idle(31_000)
        assertEquals("Close", nextClose.text.toString())
        nextClose.performClick()
        assertTrue(next.isFinishing)
        awaitMain("second reward") { coins() == 40 }
    }

    @Test
    fun a5_nativeAdViewShowsTheLoadedAd() {
        val activity = startWithAds("a5")
        val view = AdNativeDrawView(activity)
        awaitMain("native ad") { view.adContainer.find(MaxNativeAdView::class.java) != null }
    }

    /** With two rewarded units, the second one asked for after the first was shown is the one shown. */
    @Test
    fun a6_aSecondRewardedUnitShowsItsOwnAd() {
        val host = startWithAds("a6")
        AdConstants.rewardedIds = arrayOf("rv-unit-1", "rv-unit-2")
        val ads = AdvertFactory.getAdvert()
        ads.showAd("rv-unit-1", host, null)
        openedAd()!!.finish()
        ads.showAd("rv-unit-2", host, null)
        awaitMain("second unit loaded") { ads.isReady("rv-unit-2") }
        ads.showAd("rv-unit-2", host, null)
        // the stand-in's ad page names its unit in the extra FullscreenAdActivity.AD_UNIT_ID ("ad_unit_id")
        assertEquals("rv-unit-2", openedAd()!!.intent.getStringExtra("ad_unit_id"))
    }

    /** A reward dialog without the server's reward (its report failed) still closes on its button. */
    @Test
    fun a7_rewardDialogWithoutARewardClosesOnItsButton() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdManager.rewardListener!!.showAdRewardDialog(null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag(AdAwardDialog::class.java.simpleName) as AdAwardDialog
        dialog.requireView().requireViewById<View>(com.cb.basics.R.id.tv_reward).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag(AdAwardDialog::class.java.simpleName))
    }
}
