/*
 * Shows the user's level, progress toward the next level and a two-column table of level badges
 * beside their experience values. initData fetches the user data. refreashUser fills the header
 * and progress bar, then getLevelRuleInfo requests the rule list, and generateLevelRule builds one
 * row per level, dimming every badge but the current one. An EventBus message with code 9001
 * reruns the whole chain, and each resume logs a page view to both trackers.
 */
package com.cb.mineui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.network.RequestParams
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.model.LevelDataObserver
import com.cb.http.model.UserModel
import com.cb.mineui.R
import com.cb.mineui.databinding.ActivityLevelBinding
import app.tracking.Analytics
import app.event.EventMessage
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.LevelBean
import com.net.httpworker.entity.LevelData
import com.net.httpworker.entity.UserData
import app.density.DensityUtils
import router.RouterHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.BaseView

@Route(path = "/mine/level/activity")
class LevelActivity : BaseActivity<BaseNoUIPresenter?, BaseView?>() {
    /**
     * Stays null when initViewBinding gets no view; every access uses ?., so UI updates are then
     * skipped without error.
     */
    private var viewBinding: ActivityLevelBinding? = null
    /**
     * Created on first use and given the activity lifecycle, which it passes along to
     * subscribeWithCallback.
     */
    private val userModel: UserModel by lazy { UserModel(lifecycle) }
    override fun getLayoutResId(): Int = R.layout.activity_level

    /**
     * Both columns use 40dp rows, so the two separate layouts line up row by row; index 0, 2, 4…
     * get the "odd" colour.
     */
    private fun generateLevelEmpirical(index: Int,value: String): TextView {
        val textView = TextView(this)
        textView.text = value
        val ratioRowContainer = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(this, 40f),
            0f
        )
        ratioRowContainer.gravity = Gravity.CENTER
        textView.layoutParams = ratioRowContainer

        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(this, R.color.app_main_text_color))
        if (index % 2 == 0) {
            textView.setBackgroundColor(resources.getColor(R.color.color_level_line_odd))
        } else {
            textView.setBackgroundColor(resources.getColor(R.color.color_level_line_even))
        }
        return textView
    }

    private fun generateLevelImg(index: Int,level: Int,currentLevel:Int): View {
        var lp= LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(this, 40f),
            0f
        )
        var rowContainer = FrameLayout(this)
        rowContainer.layoutParams = lp
        if (index % 2 == 0) {
            rowContainer.setBackgroundColor(resources.getColor(R.color.color_level_line_odd))
        } else {
            rowContainer.setBackgroundColor(resources.getColor(R.color.color_level_line_even))
        }

        var ivlp= FrameLayout.LayoutParams(
            DensityUtils.dp2px(this, 46f),
            DensityUtils.dp2px(this, 18f),
        )
        ivlp.gravity = Gravity.CENTER
        var iv = ImageView(this)
        rowContainer.addView(iv,ivlp)
        // getIdentifier returns 0 for an unknown name instead of throwing, so the ic_level_0
        // fallback applies only when an exception is actually raised.
        var srcID = try {
            resources.getIdentifier("ic_level_" + level, "drawable", packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
        iv.setImageResource(srcID)
        // The current level is fully opaque and all others are shown at 30% alpha.
        if (level == currentLevel) {
            iv.alpha = 1.0f
        } else {
            iv.alpha = 0.3f
        }
        return rowContainer
    }

    /**
     * A null or empty list draws nothing. Otherwise the table is redrawn: each entry puts one view
     * in each column at the same index.
     */
    private fun generateLevelRule(currentLevel: Int,levelData: LevelData) {
        var ratioList = levelData.list
        // Returning before the clear below keeps any previously drawn rows when the new list is
        // empty.
        if (ratioList.isNullOrEmpty()) {
            return
        }
        // Both columns are cleared first, so a reload after event 9001 replaces the rows instead
        // of appending to them.
        viewBinding?.levelImgLayout?.removeAllViews()
        viewBinding?.levelEmpiricalLayout?.removeAllViews()
        for (index in 0 until ratioList.size) {
            val ratio: LevelBean = ratioList[index]
            var levelImg = generateLevelImg(index,ratio.levels, currentLevel)

            var levelEm = generateLevelEmpirical(index,ratio.empirical_value)

            viewBinding?.levelImgLayout?.addView(levelImg)
            viewBinding?.levelEmpiricalLayout?.addView(levelEm)
        }
    }

    /**
     * currentLevel is captured by the callback and used once the rules arrive; a null result
     * leaves the table as it is.
     */
    private fun getLevelRuleInfo(currentLevel: Int) {
        val resultCallBack: UserModel.ResultCallback<LevelData?> =
            object : UserModel.ResultCallback<LevelData?> {
                override fun onResult(levelData: LevelData?) {
                    if (levelData != null) {
                        generateLevelRule(currentLevel,levelData)
                    }
                }
            }
        val params = RequestParams()
        userModel.subscribeWithCallback(
            userModel.userService.getLevelRuleInfo(params.build()),
            userModel.lifecycle,
            LevelDataObserver(resultCallBack)
        )
    }
    private fun refreashUser(userData: UserData) {
        if (userData.user == null) {
            return
        }
        // empirical_cur is the next-level threshold as a string: empty gives 0, which skips the
        // percent, and an unparsable value gives 1e10, so progress rounds to 0 (500 / 1e10 × 100 ≈
        // 0.000005).
        var nextLevelExp = try {
            if(userData.user_levels_info.empirical_cur.length > 0){
                userData.user_levels_info.empirical_cur.toFloat()
            } else {
                0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            10000000000f
        }


        var currentExp = userData.user_levels_info.empirical_value
        var currentLevel = userData.user_levels_info.user_levels

        var percent = 0f
        // For example, currentExp 250 and nextLevelExp 1000 give percent 25, which sets a progress of 25.
        if (nextLevelExp != 0f) {
            percent = (currentExp / nextLevelExp) * 100
        }

        viewBinding?.tvLevelSub?.text = "Lv.$currentLevel"

        viewBinding?.tvCurLevel?.text = "Lv.$currentLevel"
        viewBinding?.tvNextLevel?.text = "Lv.${currentLevel + 1}"

        // Both numbers are truncated, not rounded: 250.9 and 1000 show "250/1000".
        viewBinding?.tvExp?.text = (currentExp.toLong().toString() + "/" + nextLevelExp.toLong().toString())
        viewBinding?.pbLevel?.progress = percent.toInt()

        // Bands are 0, 1–2, 3–4, 5–7 and 8–10; any level outside 0..10, negative ones included,
        // falls to the lv8 image.
        var topImg = if (currentLevel == 0) {
            R.drawable.img_level_lv0
        } else if (currentLevel in 1..2) {
            R.drawable.img_level_lv1
        } else if (currentLevel in 3..4) {
            R.drawable.img_level_lv3
        } else if (currentLevel in 5..7) {
            R.drawable.img_level_lv5
        } else if (currentLevel in 8..10) {
            R.drawable.img_level_lv8
        } else {
            R.drawable.img_level_lv8
        }

        // Uses the same bands as the image above to pick the background.
        val topBg = if (currentLevel == 0) {
            R.drawable.bg_level_light1
        } else if (currentLevel in 1..2) {
            R.drawable.bg_level_light2
        } else if (currentLevel in 3..4) {
            R.drawable.bg_level_light3
        } else if (currentLevel in 5..7) {
            R.drawable.bg_level_light4
        } else if (currentLevel in 8..10) {
            R.drawable.bg_level_light5
        } else {
            R.drawable.bg_level_light5
        }

        viewBinding?.ivImgLevel?.setImageResource(topImg)
        viewBinding?.ivLevelTopBg?.setImageResource(topBg)
    }

    /**
     * The rules are requested only after the user data arrives, because the current level is
     * needed to highlight its badge; null data changes nothing.
     */
    override fun initData() {
        userModel.getUserData(object : UserModel.ResultCallback<UserData> {
            override fun onResult(userData: UserData?) {
                if (userData == null) {
                    return
                }
                refreashUser(userData)
                getLevelRuleInfo(userData.user_levels_info.user_levels)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true

        viewBinding?.toolBarTitle?.setText(R.string.str_my_level)
        viewBinding?.toolbarBackImage?.setOnClickListener {
            finish()
        }

        viewBinding?.tvTopUp?.setOnClickListener {
            RouterHolder.getInstance()
            RouterHolder.build("/store/diamonds/activity").withString("source","level").navigation()
        }
    }

    override fun initViewBinding(parentView: View?) {
        viewBinding = if (parentView != null) ActivityLevelBinding.bind(parentView) else null
    }
    /**
     * Runs on the main thread; only code 9001 reloads, and both the header and the rule table are
     * rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeEvent(msg: EventMessage?) {
        if (msg == null) {
            return
        }
        if (msg.code == 9001) {
           initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each tracker may be null, and ?. skips that one's event.
        Analytics.thinkingSdk?.track("user_level_page",null)
        Analytics.firebaseAnalytics?.logEvent("user_level_page",null)
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.translate)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }
}
