/*
 * Runs a matching screen. After 2 seconds it asks CallingServiceProvider for a match of the
 * requested type, asks again 3 seconds after each event 9007, and closes on event 9008. One shared
 * runnable is the pending work, and the hang-up, back and 9008 paths remove it from ThreadPool's
 * handler before finishing. The public static isMatching flag is true from startMatch until
 * onDestroy.
 */
package com.cb.discover

import android.os.Bundle
import android.util.Log
import android.view.View
import app.ActivityTracker
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.discover.databinding.ActivityMatchBinding
import com.cb.match.MatchingPresenter
import com.cb.router.provider.CallingServiceProvider
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.onClick
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.PayEvent
import com.net.httpworker.entity.payEventValue
import app.event.EventMessage
import app.base.BaseView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.tracking.Analytics
import app.tracking.ClubTracker

@Route(path = "/match/activity")
class MatchActivity : BaseActivity<MatchingPresenter, BaseView>(),
    ActivityTracker.AppStateListener {
    /**
     * Set in initViewBinding, and view!! throws there if no view is given.
     */
    private lateinit var binding: ActivityMatchBinding
    /**
     * Set from the "type" intent extra, with 1 (random) as the default, the match the callers that
     * give no type mean. It is passed to `matchCall` and saved as the pay order source.
     */
    private var matchType = 1
    override fun getLayoutResId(): Int = R.layout.activity_match

    override fun createPresenter(): MatchingPresenter? {
        return initPresenter(MatchingPresenter::class.java)
    }

    override fun initData() {
        startMatch()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Enables EventBus registration, which onReceiveCallEvent needs.
        isNeedEventBus = true
        // Registered here and removed in onDestroy, and both callbacks are empty.
        ActivityTracker.instance.addListener(this)
        matchType = intent.getIntExtra("type", 1)
        ClubTracker.record("match")
        binding.handUpBtn.onClick {
            finishMatch()
        }
        binding.ivBack.setOnClickListener {
            finishMatch()
        }
    }

    override fun initViewBinding(view: View?) {
        binding = ActivityMatchBinding.bind(view!!)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back also cancels the pending request and tells the calling service to stop matching.
        finishMatch()
    }

    override fun onPause() {
        super.onPause()
        val params = mutableMapOf<String, Any>()
        // Logged on every pause, so going to the background counts as leaving too.
        params["stay_duration"] = stayDuration
        Analytics.trackEvent("left_match_page", params)
    }

    /**
     * start match
     */
    private fun startMatch() {
        isMatching = true
        // The pay source is saved before the request, so orders made from this screen carry the
        // match type.
        setPaySource()
        ThreadPool.postDelayed(2000, runnable)
    }

    /**
     * A single instance, so removeCallbacks can cancel whatever is still queued.
     */
    private val runnable = Runnable {
        CallingServiceProvider.matchCall(matchType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCallEvent(event: EventMessage) {
        when (event.code) {
            9007 -> {
                Log.d("[ CallManager ]", "onReceiveCallEvent: ")
                // Each 9007 posts another request, so several events in a row queue several
                // postings.
                ThreadPool.postDelayed(3000, runnable)
            }
            9008 -> {
                // Unlike finishMatch, this path does not call CallingServiceProvider.finishMatch.
                ThreadPool.handler.value.removeCallbacks(runnable)
                finish()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.thinkingSdk?.track("match_page", null)
        Analytics.firebaseAnalytics?.logEvent("match_page", null)
    }

    override fun onDestroy() {
        isMatching = false
        ActivityTracker.instance.removeListener(this)
        super.onDestroy()
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this)
            .titleBar(binding.cslRoot)
            .init()
    }

    companion object {
        @JvmField
        var isMatching = false
    }
    override fun onBecameForeground() {
    }

    override fun onBecameBackground() {
    }

    private fun finishMatch() {
        // The pending request is cancelled first, so it cannot fire after the service has been
        // told to finish.
        ThreadPool.handler.value.removeCallbacks(runnable)
        CallingServiceProvider.finishMatch()
        finish()
    }

    private fun setPaySource() {
        val localData: PayEvent = payEventValue
        // For example, matchType 1 stores "1" before the modified value is written back.
        localData.order_source = matchType.toString()
        payEventValue = localData
    }
}
