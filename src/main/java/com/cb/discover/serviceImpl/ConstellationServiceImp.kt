/*
 * Implements the routed match service that other modules reach through IConstellationService. It
 * starts MatchActivity, closes open MatchActivity instances found by ActivityTracker, and reports
 * MatchActivity's static matching flag.
 */
package com.cb.discover.serviceImpl

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.discover.MatchActivity
import com.cb.router.service.IConstellationService
import app.ActivityTracker

@Route(path = "/match/service")
class ConstellationServiceImp : IConstellationService {
    override fun init(context: Context?) {
    }

    override fun setUnread(count: String) {
    }

    override fun closeMatchSuccessPage() {
        val activities = ActivityTracker.getInstance().activities
        // Finishes each tracked MatchActivity, not only the top one, so stacked instances all
        // close.
        for (activity in activities) {
            if (activity is MatchActivity) {
                activity.finish()
            }
        }
    }

    override fun currentMatching(): Boolean = MatchActivity.isMatching

    override fun openMatchActivity(context: Context) {
        context.startActivity(Intent(context, MatchActivity::class.java))
    }
}
