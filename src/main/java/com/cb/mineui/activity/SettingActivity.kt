/*
 * Builds the settings screen. initData wires each row of the bound layout to a web page, a route,
 * a dialog or an action, and shows or hides rows by login type, channel type and guest status. A
 * message top-up flag stored in StatusManager preferences is shared by a switch and an image
 * toggle, and setSwitchStateUI re-reads it so both controls and the status text agree. onResume
 * refreshes the preferred-language label and logs a page-view event. Several private actions are
 * reached only through companion static functions that take the activity and a view.
 */
package com.cb.mineui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import com.cb.mineui.databinding.ActivitySettingBinding
import com.cb.mineui.dialog.AccountCancelDialog
import com.cb.mineui.dialog.AccountDialog
import com.cb.mineui.dialog.RateAppDialog
import com.cb.router.provider.AccountServiceProvider
import com.library.common.user.StatusManager
import config.AppConfig
import app.device.DeviceIdProvider
import policy.PolicyUrls
import router.RouterHolder
import app.storage.AdIdentifiers
import app.session.UserSession
import app.tracking.Analytics
import web.WebLauncher
import java.util.Locale
import app.ui.click.ClickRouter
import ui.listeners.ClickDispatcher
import com.applovin.impl.mediation.debugger.ui.a.l
import app.dispatch.DialogFragmentClickDispatcher

/*
  设置页
 */
@Route(path = "/mine/setting/activity")
class SettingActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    /**
     * Created on first use and then reused, so repeated taps show the same RateAppDialog instance
     * rather than a new one each time.
     */
    private var rateAppDialog: RateAppDialog? = null

    /**
     * Declared lateinit, so any access before initViewBinding assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivitySettingBinding

    override fun getLayoutResId(): Int = R.layout.activity_setting

    override fun initData() {
        viewBinding.run {

            // 账号信息弹窗
            rlAccount.setOnClickListener { openAccountDialog() }

            // 隐私协议
            rlPrivacyPolicy.setOnClickListener { openPrivacyPolicy() }

            //服务条款
            rlTermsService.setOnClickListener {
                WebLauncher.openWeb(PolicyUrls.termsOfServiceUrl(), true)
            }

            //问卷调查
            rlOptions.setOnClickListener { openSurveyLink() }

            //切换本地语言
            rlLanguage.setOnClickListener(ClickRouter(this@SettingActivity, 5))

            //给我们评分
            rlRateApp.setOnClickListener(ClickDispatcher(this@SettingActivity, 14))

            // 退出登录
            logout.setOnClickListener { logout() }

            //注销
            rlAccountCancel.setOnClickListener(l(this@SettingActivity, 11))

            //黑名单列表
            rlBlacklist.setOnClickListener { openBlacklist() }

            //修改语言偏好
            rlFavLanguage.setOnClickListener { openFavLanguage() }

            //开关状态改变
            topSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    // The isPressed guard limits this write to real user touches. When
                    // setSwitchStateUI sets isChecked from code, the listener also fires, but the
                    // guard skips it.
                    StatusManager.getInstance().preferences.putBoolean("message_top_up", isChecked)
                    setSwitchStateUI()
                }
            }
            // The image toggle writes the same preference key as topSwitch, so either control
            // changes the one stored value.
            ivTopSwitch.setOnClickListener { toggleTopSwitch() }

            // The rate-app row is hidden only when the channel type equals 4; every other value
            // shows it.
            rlRateApp.visibility = if (UserSession.getInstance().getChannelType() == 4) View.GONE else View.VISIBLE

            //关于
            rlAbout.setOnClickListener { openAbout() }

            //账号安全
            rlSecurity.setOnClickListener {
                // The safe-center page is built on the configured server URL and opened through
                // the web route rather than WebLauncher.
                val url = AppConfig.serverUrl + "/new_h5/#/safe_center"
                RouterHolder.getInstance().build("/web/activity")
                    .withString("webUrl", url)
                    .withBoolean("loadMethod", true)
                    .withBoolean("isCustomer", true)
                    .navigation()
            }

            //分享app
            rlShare.setOnClickListener(DialogFragmentClickDispatcher(this@SettingActivity, 11))

            // 当前的登陆方式
            val pref = UserSession.getInstance().preferences
            // A missing login_type defaults to 0, so the account-cancel row stays hidden unless
            // the stored value is exactly 5.
            if (pref.getInt("login_type", 0) == 5) {
                rlAccountCancel.visibility = View.VISIBLE
            }else{
                rlAccountCancel.visibility = View.GONE
            }

            // Guests lose the security, share, language and message top-up rows. Both branches set
            // visibility explicitly, so each row ends in a known state.
            val isGuest = UserSession.getInstance().isGuest()
            if(isGuest){
                rlSecurity.visibility = View.GONE
                rlShare.visibility = View.GONE
                rlLanguage.visibility = View.GONE
                messageTopUp.visibility = View.GONE
            }else{
                rlSecurity.visibility = View.VISIBLE
                rlShare.visibility = View.VISIBLE
                rlLanguage.visibility = View.VISIBLE
                messageTopUp.visibility = View.VISIBLE
            }
        }
    }

    override fun initViewBinding(view: View) {
        viewBinding = ActivitySettingBinding.bind(view)
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.settings)
        setSwitchStateUI()
    }

    /**
     * 设置 switch 状态 UI
     */
    private fun setSwitchStateUI() {
        // An unset key counts as on, so a first launch shows the switch checked and the open text.
        val isOpenNearby = StatusManager.getInstance().preferences.getBoolean("message_top_up", true)
        viewBinding.switchStatusTv.setText(if (isOpenNearby) R.string.open else R.string.close)
        viewBinding.run {
            topSwitch.isChecked = isOpenNearby
            // Sets both controls from the one stored value. After either control is used, they
            // agree again.
            ivTopSwitch.isSelected = isOpenNearby
        }
    }

    //调查问卷
    private fun openSurveyLink() {
        // The country code, UTM content and medium, and device ID are put into the survey link's
        // query string unencoded, in the order shown.
        val countryCode: String = AdIdentifiers.instance.getCountryCode()
        val utmContent: String = UserSession.getInstance().getUtmContent()
        val utmMedium: String = UserSession.getInstance().getUtmMedium()
        val surveyUrl =
            "https://s.showcrm.com/Njg2NDA4MTg4?utm_source=$countryCode&utm_content=$utmContent&utm_medium=$utmMedium&utm_campaign=${DeviceIdProvider.getDeviceId()}"
        WebLauncher.openWeb(surveyUrl, true)
    }

    //分享application
    private fun shareApp() {
        // The shared text is AppConfig.shareLinkUrl followed by the stored user_share_link. A
        // missing link is replaced by an empty string, so only the base URL is shared.
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            AppConfig.shareLinkUrl
                    + UserSession.getInstance().preferences.getString("user_share_link", "")
        )
        val chooserIntent: Intent = Intent.createChooser(shareIntent, "Share To")
        try {
            // A failure to start the chooser is printed rather than thrown, and the analytics
            // events below are still logged either way.
            startActivity(chooserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both analytics clients are nullable; a null client skips its event without error.
        Analytics.thinkingSdk?.track("click_share_app", null)
        Analytics.firebaseAnalytics?.logEvent("click_share_app", null)
    }

    /**
     * 记录当前页面
     */
    override fun onResume() {
        super.onResume()

        //刷新选中的语言
        val v2Locale = AdIdentifiers.instance.getFavLanguage()
        // The stored code is shown in its own language. For example, a code of "es" gives
        // "español", not the English name.
        val locale = Locale(v2Locale)
        viewBinding.favLanguageTv.text = locale.getDisplayLanguage(locale)

        Analytics.thinkingSdk?.track("setting_page", null)
        Analytics.firebaseAnalytics?.logEvent("setting_page", null)
    }

    //隐私协议
    private fun openPrivacyPolicy() {
        WebLauncher.openWeb(PolicyUrls.privacyPolicyUrl(), true)
    }

    //注销退出
    private fun logout() {
        AccountServiceProvider.logout()
    }

    //账号信息
    private fun openAccountDialog() {
        // A new AccountDialog is created on every tap, unlike the reused rate dialog.
        AccountDialog().showDialog(this, null)
    }

    private fun toggleTopSwitch() {
        // Flips the image state first, stores it, then lets setSwitchStateUI copy the stored value
        // onto topSwitch and the status text.
        viewBinding.ivTopSwitch.isSelected = !viewBinding.ivTopSwitch.isSelected
        StatusManager.getInstance().preferences.putBoolean("message_top_up", viewBinding.ivTopSwitch.isSelected)
        setSwitchStateUI()
    }

    private fun openFavLanguage() {
        // Opens the language-preference route with type 2 and a null data list.
        RouterHolder.getInstance().build("/langu/fav/activity")
            .withInt("type", 2)
            .withParcelableArrayList("data", null)
            .navigation()
    }

    /**
     * 打开关于页
     */
    private fun openAbout() {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    /**
     * 语言切换页面
     */
    private fun openLanguage() {
        // Nothing in this class calls this directly; the companion openLanguage function is the
        // entry point.
        startActivity(Intent(this, LanguageActivity::class.java))
    }

    //给我们评分
    private fun openRateApp() {
        showRateAppDialog()
    }

    /**
     * 注销账号
     */
    private fun openAccountCancel() {
        showAccountCancelDialog()
    }

    private fun showAccountCancelDialog() {
        AccountCancelDialog().showDialog(this, null)
    }

    private fun showRateAppDialog() {
        if (rateAppDialog == null) {
            rateAppDialog = RateAppDialog()
        }
        rateAppDialog?.showDialog(this, null)
    }

    //打开黑名单列表
    private fun openBlacklist() {
        // The bundle is empty, so the blacklist route gets no arguments.
        val bundle = Bundle()
        RouterHolder.getInstance().build("/black/list/activity")
            .with(bundle)
            .navigation()
    }

    companion object {
        /**
         * Each companion function takes the activity and the clicked view. The view is ignored,
         * and the call is forwarded to the matching private method on that activity.
         */
        @JvmStatic
        fun openLanguage(activity: SettingActivity, v: View?) = activity.openLanguage()

        @JvmStatic
        fun openRateApp(activity: SettingActivity, v: View?) = activity.openRateApp()

        @JvmStatic
        fun shareApp(activity: SettingActivity, v: View?) = activity.shareApp()

        @JvmStatic
        fun openAccountCancel(activity: SettingActivity, v: View?) = activity.openAccountCancel()
    }
}
