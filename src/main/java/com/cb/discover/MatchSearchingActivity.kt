/*
 * Runs a match search and shows its progress and outcome through MatchSearchingPresenter's
 * LiveData. initData observes three streams: the waiting count fills tv_wait_count, a matched
 * anchor opens MatchSuccessDialog with the config from matchedAnchorInfo, and a failure shows the
 * retry button and a MatchResultDialog. Retry hides its own button and calls startMatch again.
 * Without a presenter, nothing is observed.
 */
package com.cb.discover

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.discover.dialog.MatchResultDialog
import com.cb.discover.dialog.MatchSuccessDialog
import com.cb.match.MatchSearchingPresenter
import com.applovin.impl.mediation.debugger.ui.a.l
import com.applovin.impl.mediation.debugger.ui.a.m_2

/**
 * Searches a constellation match (MatchSearchingPresenter) while showing how many girls wait; the
 * first anchor found shows the match-success dialog with the answer's config, a failure the result dialog.
 */
@Route(path = "/match/searching/activity")
class MatchSearchingActivity : BaseActivity<MatchSearchingPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_match_searching

    override fun createPresenter(): MatchSearchingPresenter? =
        initPresenter(MatchSearchingPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        requireViewById<View>(R.id.iv_back).setOnClickListener(l(this, 6))
        requireViewById<View>(R.id.tv_retry).setOnClickListener(m_2(this, 5))
    }

    override fun initData() {
        // With no presenter, the function returns early and no stream is observed.
        val presenter = presenter ?: return
        presenter.waitGirlLiveData.observe(this) {
            // The count is formatted into the match_wait_girls string.
            requireViewById<TextView>(R.id.tv_wait_count).text = getString(R.string.match_wait_girls, it)
        }
        presenter.matchedAnchorLiveData.observe(this) {
            // The config is null when matchedAnchorInfo holds no value yet.
            MatchSuccessDialog().showSuccDialog(this, it, presenter.matchedAnchorInfo.value?.config)
        }
        presenter.matchFailed.observe(this) {
            // Brings the retry button back, which onViewClick hid when the search restarted.
            requireViewById<View>(R.id.tv_retry).visibility = View.VISIBLE
            val dialog = MatchResultDialog()
            // Cancelling the result dialog closes the activity.
            dialog.onCancel = { finish() }
            // The failure text is passed to the dialog under the key "message".
            dialog.showDialog(this, Bundle().apply { putString("message", it) })
        }
    }

    companion object {
        /** Back: leaves the search. */
        @JvmStatic
        fun handleClick(activity: MatchSearchingActivity, view: View) {
            activity.finish()
        }

        /** Retry: searches again. */
        @JvmStatic
        fun onViewClick(activity: MatchSearchingActivity, view: View) {
            // Retry hides itself while the new search runs, until a failure shows it again.
            view.visibility = View.GONE
            activity.presenter?.startMatch()
        }
    }
}
