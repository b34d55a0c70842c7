/*
 * Shows a dialog that cannot be dismissed by back or an outside touch, with progress toward a coin
 * goal earned by watching ads. On setup it observes the presenter's view config and requests the
 * "coins" config, then redraws the progress bar, percentage and total on each emission. The watch
 * button shows a rewarded ad under the "signin_coins" placement. The presenter records a "coins"
 * view on reward, or on close when the format is not rewarded. The close button runs an optional
 * callback and then dismisses.
 */
package com.cb.homeui.dialog

import app.ads.AdInfoData
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import app.dispatch.ActivityClickDispatcher
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.applovin.mediation.MaxAdFormat
import com.cb.advert.AdPresenter
import com.cb.advert.AdvertFactory
import com.cb.base.dialog.BaseCenterDialog
import com.cb.homeui.R
import com.cb.homeui.databinding.DialogLookAdGetCoinBinding
import com.net.httpworker.entity.ad.ViewConfig
import app.util.ToastUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import com.applovin.impl.a.a.b.a.d_2

class LookAdGetCoinDialog : BaseCenterDialog() {

    /**
     * When view is null, nothing is called and the result is null.
     */
    companion object {
        /** The forms the click dispatchers call. */
        @JvmStatic
        fun onLookAdClick(dialog: LookAdGetCoinDialog, view: View?) = view?.let { dialog.onLookAdClick(it) }

        @JvmStatic
        fun onCloseClick(dialog: LookAdGetCoinDialog, view: View?) = view?.let { dialog.onCloseClick(it) }
    }

    private lateinit var dialogBinding: DialogLookAdGetCoinBinding
    /**
     * The presenter is scoped to this dialog and created on first access, which is the observe
     * call in initData.
     */
    private val presenter by lazy {
        ViewModelProvider(this)[AdPresenter::class.java]
    }
    private var onCloseDialog: (() -> Unit)? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        dialogBinding = DialogLookAdGetCoinBinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun initData() {
        // This observer is tied to the dialog's lifecycle. Every config emission redraws the progress and
        // total.
        presenter.mViewConfigData.observe(this) {
            updateUI(it)
        }
        presenter.getAdViewConfig("coins")
    }

    /**
     * Sets the bar's progress and maximum directly from the config. The percentage is floored to
     * at most two decimals. For example, counts 7 and total 30 give 0.2333, which times 100 is
     * 23.333 and formats as "23.33%". When total_counts is 0, the float division gives NaN or
     * Infinity rather than throwing.
     */
    private fun updateUI(config: ViewConfig) {
        dialogBinding.progressBar.progress = config.counts
        dialogBinding.progressBar.max = config.total_counts
        val percent = (config.counts.toFloat() / config.total_counts.toFloat())
        val df = DecimalFormat("0.##").apply {
            roundingMode = RoundingMode.FLOOR
        }
        val progressNum = df.format(percent * 100)

        dialogBinding.progressTv.text = context?.getString(R.string.look_ad_progress_value, progressNum + '%')

        // The 44dp size span (true means dip units) covers as many leading characters as
        // total_counts has digits, for example 2 for 30. An empty formatted string is skipped and
        // leaves the text unchanged.
        context?.getString(R.string.look_ad_need_total_value, config.total_counts.toString())
            ?.takeIf { it.isNotEmpty() }?.apply {
            val spannableString = SpannableString(this).apply {
                setSpan(AbsoluteSizeSpan(44, true), 0, config.total_counts.toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            dialogBinding.totalCountTv.text = spannableString
        }
    }

    override fun initView(view: View?) {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        dialogBinding.lookAdBtn.setOnClickListener(d_2(this, 8))
        dialogBinding.closeBtn.setOnClickListener(ActivityClickDispatcher(this, 9))
    }

    override fun setDialogWidthRate(): Float {
        return -1f
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    private fun onLookAdClick(view: View) {
        lookAd()
    }

    /**
     * The callback runs before dismissDialog, so it still sees the dialog attached.
     */
    private fun onCloseClick(view: View) {
        onCloseDialog?.invoke()
        dismissDialog()
    }

    fun setOnCloseDialogListener(listener: (() -> Unit)?) {
        this.onCloseDialog = listener
    }

    /**
     * Lookad getcoins
     */
    private fun lookAd() {
        // Without an attached activity, no ad is requested.
        activity ?: return
        val callback = object : AdvertFactory.AdEventReporter() {
            override fun onAdClosed(info: AdInfoData?) {
                // Rewarded videos grant the coins in onRewarded instead
                if (info?.adFormat != MaxAdFormat.REWARDED.label) {
                    presenter.lookAd("coins")
                }
            }

            override fun onRewarded(info: AdInfoData?) {
                super.onRewarded(info)
                presenter.lookAd("coins")
            }
        }
        // The lambda shows a try-again toast, and the callback is where the presenter records the
        // view.
        AdvertFactory.showRewardedAd("signin_coins", {
            ToastUtil.getInstance().showToast(R.string.str_try_again)
        }, callback)
    }

}
