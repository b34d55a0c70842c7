/*
 * Shows the signed-in user's profile page. It displays the name, ID, avatar and coin count, and
 * its click entries route to the login, coin store, about, settings and account screens. Data
 * comes from the presenter's userLiveData, and each emission goes through refreshUserInfoUI, which
 * falls back to values held in UserSession when the emission is null. The view binding is set by
 * initViewBinding and read only through safe calls, so handlers and refreshes do nothing while it
 * is null. The lifecycle hooks send page-view and stay-duration events to analytics.
 */
package com.cb.mineui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.cb.base.framework.BaseFragment2
import com.cb.mine.MinePresenter
import com.cb.review.R
import com.cb.review.databinding.FragmentMineReviewBinding
import com.cb.router.provider.AccountServiceProvider
import com.net.httpworker.entity.UserData
import config.AppConfig
import imageoptions.AvatarRequestOptions
import image.ImageLoader
import app.base.BaseView
import app.tracking.Analytics
import app.session.UserSession
import ui.listeners.ClickActionListener

/**
 * Registered with ARouter under this path, so other modules can open the fragment by route string
 * rather than by class.
 */
@Route(path = "/review/mine/fragment")
class MineReviewFragment : BaseFragment2<MinePresenter, BaseView>() {

    /**
     * Stays null until initViewBinding receives a non-null view. Every access goes through ?., so
     * with no binding the UI updates are skipped without error.
     */
    private var viewBinding: FragmentMineReviewBinding? = null
    /**
     * Card count from the latest non-null user data, kept as text.
     */
    private var cardNum = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine_review
    }

    override fun initViewBinding(view: View?) {
        viewBinding = if (null != view) FragmentMineReviewBinding.bind(view) else null
    }

    override fun createPresenter(): MinePresenter? {
        return initPresenter(MinePresenter::class.java)
    }

    /**
     * Maps a user level to a drawable named ic_level_N, with N clamped to 0..10. For example, null
     * or -3 gives ic_level_0, 4 gives ic_level_4 and 15 gives ic_level_10. The id is looked up by
     * name at runtime, and R.drawable.ic_level_0 is returned only when the context is null or the
     * lookup throws.
     */
    private fun getLevelImageRes(integer: Int?): Int {
        var level = 0
        integer?.let {
            level = if (integer >= 10) {
                10
            } else if (integer > 0) {
                integer
            } else {
                0
            }
        }
        return try {
            context?.let {
                it.resources.getIdentifier(
                    "ic_level_$level",
                    "drawable",
                    it.packageName
                )
            } ?: R.drawable.ic_level_0
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
    }


    /**
     * These three profile views share a ClickActionListener(3) instance type; the other entries
     * below open their routes directly in lambdas.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding?.mineUserInfoLayout?.setOnClickListener(ClickActionListener(3))
        viewBinding?.llName?.setOnClickListener(ClickActionListener(3))

        viewBinding?.ivMyEdit?.setOnClickListener(ClickActionListener(3))

        viewBinding?.btnSocialLogin?.setOnClickListener { view ->
            ARouter.getInstance().build("/login/activity").navigation()
        }
        viewBinding?.rlCoin?.setOnClickListener { view ->
            ARouter.getInstance().build("/store/diamonds/activity")
                .withString("source", "coin_store").navigation()
        }

        viewBinding?.rlAbout?.setOnClickListener { view ->
            val bundle = Bundle()
            // An empty Bundle is attached, so the target activity receives no extras.
            ARouter.getInstance().build("/mine/about/activity").with(bundle).navigation()
        }
        viewBinding?.rlSetting?.setOnClickListener { view ->
            val bundle = Bundle()
            ARouter.getInstance().build("/mine/setting/activity").with(bundle).navigation()
        }
        viewBinding?.rlAccountInfo?.setOnClickListener { v ->
            AccountServiceProvider.showAccountDialog(v.context)
        }
    }

    override fun initData() {
        // Bound to the fragment's lifecycle, so updates reach refreshUserInfoUI only while the
        // fragment is at least started. The observer is removed when the fragment is destroyed.
        presenter?.userLiveData?.observe(this) {
            Log.i("UserModel", "observeForever:1")
            refreshUserInfoUI(it)
        }
    }

    private fun refreshUserInfoUI(data: UserData?) {
        Log.i("UserModel", "refreshUserInfoUI:1")
        val loginType = UserSession.getInstance().getLoginType()
        // Every branch sets the social login button to INVISIBLE, so it stays hidden whichever
        // login type is stored.
        if (loginType == 4) {
            viewBinding?.btnSocialLogin?.visibility = View.INVISIBLE
        } else if (UserSession.getInstance().prefs.getInt("login_type", 0) == 7) {
            viewBinding?.btnSocialLogin?.visibility = View.INVISIBLE
        } else {
            viewBinding?.btnSocialLogin?.visibility = View.INVISIBLE
        }

        Log.i("UserModel", "refreshUserInfoUI:2")
        // With no server data, the name, ID and avatar come from UserSession and the method
        // returns early. The coin text keeps whatever it showed before.
        if (data == null) {
            viewBinding?.tvUserName?.setText(UserSession.getInstance().getUserName())
            viewBinding?.tvUserId?.setText(
                String.format(
                    getString(R.string.str_id),
                    UserSession.getInstance().getUserId()
                )
            )
            val avatarUrl = UserSession.getInstance().getAvatar()
            val baseContext = context
            val imageView = viewBinding?.ivUserAvatar
            // The shared avatar options are rebuilt on each refresh and then read back. If they
            // are null, Glide loads with its default options. Load errors are caught and printed
            // so that they do not propagate.
            ImageLoader.avatarOptions = AvatarRequestOptions.create()
            val options = ImageLoader.avatarOptions
            if (null != baseContext && null != imageView) {
                try {
                    if (null == options) {
                        Glide.with(baseContext).load(avatarUrl).into(imageView)
                    } else {
                        Glide.with(baseContext).load(avatarUrl).apply(
                            ImageLoader.avatarOptions!!
                        ).into(imageView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        Log.i("UserModel", "refreshUserInfoUI:" + data.diamonds)
        val userInfo = data.user
        // avatar_verify is shown in place of avatar whenever it is non-empty.
        val resultUrl =
            if (!TextUtils.isEmpty(userInfo.avatar_verify)) {
                userInfo.avatar_verify
            } else {
                userInfo.avatar
            }
        val baseContext2 = context
        val imageView2 = viewBinding?.ivUserAvatar
        ImageLoader.avatarOptions = AvatarRequestOptions.create()
        val options = ImageLoader.avatarOptions
        if (null != baseContext2 && null != imageView2) {
            try {
                if (options == null) {
                    Glide.with(baseContext2).load(resultUrl).into(imageView2)
                } else {
                    Glide.with(baseContext2).load(resultUrl).apply(
                        ImageLoader.avatarOptions!!
                    ).into(imageView2)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        viewBinding?.tvUserName?.setText(userInfo.nickname)
        // This path writes the ID as "ID:" followed by the id, not through the str_id format that
        // the fallback path uses.
        viewBinding?.tvUserId?.setText("ID:" + userInfo.id)
        viewBinding?.tvCoin?.setText("My coins: " + data.diamonds)

        cardNum = data.card_num.toString()

        if (userInfo.vip_state == 3) {
        } else if (userInfo.vip_state == 2) {
            String.format(getString(R.string.str_vip_user_uper_tips), userInfo.vip_expire_at)
        } else if (userInfo.vip_state == 1) {
        }

        data.user_levels_info
    }


    /**
     * stayDuration comes from the base fragment. It is sent on every pause, including when another
     * screen opens on top of this one.
     */
    override fun onPause() {
        super.onPause()
        val properties = LinkedHashMap<String, Any>()
        properties.put("stay_duration", stayDuration)
        Analytics.trackEvent("left_my_page", properties)
    }


    /**
     * Records a page view on each resume. Each SDK call is skipped when its instance is null.
     */
    override fun onResume() {
        super.onResume()
        Analytics.thinkingSdk
            ?.track("my_page", null)
        Analytics.firebaseAnalytics
            ?.logEvent("my_page", null)
    }

    /**
     * Shares plain text made of AppConfig.shareUrlPrefix followed by the link stored under
     * user_share_link, through a system chooser titled "Share To". With no context nothing
     * happens, and if starting the chooser throws, the error is printed.
     */
    private fun shareToGp() {
        val shareIntent = Intent()
        shareIntent.action = "android.intent.action.SEND"
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            "android.intent.extra.TEXT",
            AppConfig.shareUrlPrefix + UserSession.getInstance().prefs.getString("user_share_link", "")
        )
        val intent = Intent.createChooser(shareIntent, "Share To")
        try {
            context?.let {
                it.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /** The profile edit entry of the merged click dispatcher (ClickActionListener): opens the profile editor. */
        @JvmStatic
        fun onProfileEditClick(v: View?) {
            // Being static, this can be called without a fragment instance. It opens the route
            // with an empty Bundle.
            ARouter.getInstance().build("/ugc/profile/activity").with(Bundle()).navigation()
        }
    }
}
