/*
 * Runs one of a set of deferred actions chosen by b, applying each to the single argument c cast
 * to the type that action needs. Most branches hand c to a static method on an SDK class. Branch 0
 * writes a profile for a Context. Branch 7 records a rewarded ad play in the advert database.
 * Branch 8 opens a dialog from the game bridge, and any other value closes a content-info view. If
 * b and c are mismatched, the cast throws ClassCastException when run() executes, not when the
 * object is built.
 */
package androidx.profileinstaller

import android.content.Context
import android.util.Log
import com.applovin.impl.adview.b_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.n_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.cb.advert.db.AdvertDB
import com.cb.advert.db.AdvertPlayData
import com.cb.advert.db.AdvertType
import com.cb.gamekit.GameNewWebActivity
import com.cb.router.provider.DialogProvider
import com.cb.router.provider.GAME_SOURCE
import com.chartboost.sdk.impl.u8
import com.inmobi.media.a_2
import com.inmobi.media.c6_2
import com.inmobi.media.n4_2
import com.net.httpworker.entity.payEventValue
import com.unity3d.services.banners.view.ScarBannerContainer
import app.date.DateUtils
import net.pubnative.lite.sdk.location.HyBidLocationManager
import net.pubnative.lite.sdk.views.PNAPIContentInfoView

/**
 * c is the only payload and b picks the branch, so the caller must pair them so that branch's cast
 * succeeds.
 */
class d_2(@JvmField val c: Any?, @JvmField val b: Int) : Runnable {
    override fun run() {
        when(b) {
            0 -> {
                ProfileInstaller.writeProfile(c as Context)
            }

            1 -> {
                com.applovin.exoplayer2.ui.d_2.a(c as com.applovin.exoplayer2.ui.d_2)
            }

            2 -> {
                com.applovin.impl.adview.activity.b.e_2.q(c as com.applovin.impl.adview.activity.b.e_2)
            }

            3 -> {
                b_2.r(c as b_2)
            }

            4 -> {
                MaxFullscreenAdImpl.l(c as MaxFullscreenAdImpl)
            }

            5 -> {
                com.applovin.impl.sdk.a.b_2.d(c as com.applovin.impl.sdk.a.b_2)
            }

            6 -> {
                n_2.g(c as n_2)
            }

            7 ->{
                  val ad=c as MaxAd
                  val todayDate = DateUtils.formatDate(System.currentTimeMillis())
                  // REWARDED ads are stored as REWARD_VIDEO; every other format, whatever it is,
                  // is stored as REWARD_INTERSTITIAL.
                  val advertType=if (ad.format == MaxAdFormat.REWARDED) AdvertType.REWARD_VIDEO else AdvertType.REWARD_INTERSTITIAL
                  // Today's row for this network and type; null means nothing recorded yet today,
                  // which decides both the count and insert versus update below.
                  val advertData =
                      AdvertDB.get()
                          .queryAdvert(ad.networkName.toString(), advertType,todayDate)
                  val advertPlayData = AdvertPlayData()
                  advertPlayData.placement_id=ad.adUnitId
                  advertPlayData.advert_platform = ad.networkName.toString()
                  advertPlayData.advert_ecpm = ad.revenue
                  advertPlayData.day_date = DateUtils.formatDate(System.currentTimeMillis())
                  advertPlayData.play_time = System.currentTimeMillis()
                  advertPlayData.advert_type = advertType
                  // The count continues from the stored row: a stored count of 3 gives 4, and no
                  // row gives 1.
                  advertPlayData.play_count =
                      if (advertData != null) advertData.play_count + 1 else 1
                  Log.i("RewardEcpmStrategy", "advertPlayData:${advertPlayData.play_count}")
                  Log.i(
                      "RewardEcpmStrategy",
                      "advertData:${if (advertData != null) advertData.play_count else null}"
                  )
                  // The first play of the day for a network and type inserts a row; later plays
                  // update it with the incremented count.
                  if (advertData == null) {
                      AdvertDB.get().insertAdvert(advertPlayData)
                  } else {
                      AdvertDB.get().updateAdvert(advertPlayData)
                  }
            }
            8 -> {
                // Shows dialog 8101 with GAME_SOURCE. It then reads the pay event, sets its
                // order_source to "game" and stores it back.
                with(c as GameNewWebActivity.JsBridge){
                    DialogProvider.show8101(context, GAME_SOURCE, null)
                    // The shared pay event's source becomes "game" right after the dialog call
                    // returns.
                    payEventValue.order_source="game"
                }
            }

            9 -> {
                u8.a(c as u8)
            }

            10 -> {
                com.inmobi.ads.controllers.d_2.C(c as com.inmobi.ads.controllers.d_2)
            }

            11 -> {
                a_2.b(c as a_2)
            }

            12 -> {
                c6_2.b(c as c6_2)
            }
            13->{
                n4_2.a(c as n4_2)
            }
            14 -> {
                ScarBannerContainer.a(c as ScarBannerContainer)
            }
            // Branch 15 is the last numbered case; any other b, negatives included, falls to the
            // else branch that closes a PNAPIContentInfoView.
            15 -> {
                HyBidLocationManager.b(c as HyBidLocationManager)
            }
            else ->{
                (c as PNAPIContentInfoView).closeLayout()
            }
        }

    }
}
