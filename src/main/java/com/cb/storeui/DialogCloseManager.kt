/*
 * Closes a store dialog and then asks the server what should follow. closeDialog posts a
 * CloseEvent for the source on the EventBus and dismisses the dialog at once. It then sends the
 * close code to verifyAdCode on a shared, lazily built AdModel. The errorCode in the reply picks
 * the next step: open the VIP store, open the diamonds store, do nothing, or show an interstitial
 * ad. The ad's completion callback may show the card rewards dialog.
 */
package com.cb.storeui

import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.advert.AdvertFactory
import com.cb.base.dialog.BaseNewDialog
import com.cb.http.BaseResponse
import com.cb.http.model.AdModel
import com.cb.storeui.card.CardRewardsDialog
import app.event.CloseEvent
import app.network.ResponseObserver
import org.greenrobot.eventbus.EventBus
import app.ActivityTracker

object DialogCloseManager {

    /**
     * Built on the first closeDialog call and reused by every later call.
     */
    private val adModel: Lazy<AdModel> = lazy { AdModel(null) }

    @JvmStatic
    fun closeDialog(c: Int, s: String?, d: BaseNewDialog?) {
        Log.d("TAG", "closeDialog: source=$s")
        // Any source containing "video_recommend" is reduced to that exact tag, so
        // "video_recommend_feed" posts "video_recommend". A null source goes to the else branch,
        // where toString() gives "null".
        if (s?.contains("video_recommend") == true) {
            EventBus.getDefault().post(CloseEvent("video_recommend"))
        } else {
            EventBus.getDefault().post(CloseEvent(s.toString()))
        }

        // The dialog is dismissed before the server replies, so the follow-up below runs with the
        // dialog already closed.
        d?.dismissDialog()
        // The close code is sent as text, so 8201 becomes "8201". The same text is passed on as
        // pop_code to the store screens.
        adModel.value.verifyAdCode(c.toString(), object : ResponseObserver<Any?>(null) {
            override fun handleResponse(response: BaseResponse<Any?>?) {
                // A null response, "999" or any unlisted code ends here with nothing further.
                // Request errors are also ignored, because handleError is empty.
                when (response?.errorCode) {
                    "777" -> {
                        val postcard: Postcard = ARouter.getInstance().build("/store/vip/activity")
                        postcard.withString("source", "vip_store")
                            .withString("pop_code", c.toString())
                            .navigation()
                    }

                    "888" -> {
                        val postcard: Postcard = ARouter.getInstance().build("/store/diamonds/activity")
                        postcard.withString("source", "coin_store")
                            .withString("pop_code", c.toString())
                            .navigation()
                    }

                    "999" -> {
                    }

                    "1000" -> {
                        showInterstitialAd(c, d)
                    }
                }
            }

            override fun handleError(e: Throwable?) {
            }
        })
    }

    private fun showInterstitialAd(code: Int, dialog: BaseNewDialog?) {
        // The ad tag carries the close code, so code 8201 uses "close_dialog_8201".
        AdvertFactory.loadInterstitialAd("ad_call", "close_dialog_$code", {}, {
            // Codes 8201 and 8202 show the card rewards dialog once the ad is done
            if (code in 8201..8202) {
                CardRewardsDialog().showDialog(ActivityTracker.getTopActivity(), null)
            }
            dialog?.dismissDialog()
        })
    }
}
