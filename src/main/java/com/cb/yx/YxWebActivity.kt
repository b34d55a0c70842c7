package com.cb.yx

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.gamekit.GameNewWebActivity

/** The yx module's game page (deep link "yx", extra "url"): the web game page, GameNewWebActivity, under the yx route. */
@Route(path = "/yx/web/activity")
class YxWebActivity : GameNewWebActivity() {

    companion object {
        @JvmStatic
        fun onBackClick(activity: YxWebActivity, v: View?) = activity.finish()
    }
}
