package com.cb.yx

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.gamekit.GameActivity

/** The yx module's game list (deep link "yx_list"): the game centre, GameActivity, under the yx route. */
@Route(path = "/yx/list/activity")
class YxListActivity : GameActivity() {

    companion object {
        @JvmStatic
        fun handleClick(activity: YxListActivity, v: View?) = activity.finish()

        /** A game opens in the yx web page. */
        @JvmStatic
        fun onItemClick(activity: YxListActivity, v: View?) = activity.startActivity(
            Intent(activity, YxWebActivity::class.java).putExtra("url", activity.intent.getStringExtra("url"))
        )

        @JvmStatic
        fun onViewClick(activity: YxListActivity, v: View?) = activity.finish()
    }
}
