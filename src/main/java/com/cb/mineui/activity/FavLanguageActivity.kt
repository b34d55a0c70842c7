/*
 * Lets the user pick a language and save it as their choice. The list comes from the "data" extra
 * or, if absent, from the presenter. After a successful save, the app switches locale when the
 * chosen code differs from the current one and restarts the main screen in a fresh task. Otherwise
 * it goes to the main screen for types 0 and 1, or posts an event and closes for other types. The
 * "type" extra controls back navigation too: only type 2 shows the back button or honours the
 * system back key. The save button stays disabled until the adapter holds a selected code.
 */
package com.cb.mineui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.mine.fav.FavLanguagePresenter
import com.cb.mineui.R
import com.cb.mineui.adapter.FavLanguageAdapter
import com.cb.mineui.databinding.ActivityFavLanguageBinding
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.LanguageBean
import app.event.EventMessage
import locale.LocaleHelper
import app.base.BaseView
import org.greenrobot.eventbus.EventBus
import router.RouterHolder
import app.util.ToastUtil
import app.tracking.Analytics
import java.util.Locale
import app.ui.click.ClickRouter
import ui.listeners.ClickDispatcher

@Route(path = "/langu/fav/activity")
open class FavLanguageActivity : BaseActivity<FavLanguagePresenter, BaseView>() {

    private lateinit var viewBinding: ActivityFavLanguageBinding
    private lateinit var adapter: FavLanguageAdapter
    /**
     * Launch mode read from the intent in initView, defaulting to 1 when the extra is missing.
     */
    private var type: Int = 0

    override fun createPresenter(): FavLanguagePresenter? {
        return initPresenter(FavLanguagePresenter::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_fav_language
    }

    override fun initData() {

        // A true result means the save succeeded. switchLanguage returns false when the chosen
        // language is already current or matches no known language, and only then does the
        // type-based fallback run. Example: type 2, selected code "en" while the locale is already
        // English, so it posts the event and finishes.
        presenter!!.result.observe(this) {
            if (it) {
                when (type) {
                    0, 1 -> {
                        if (!switchLanguage()) {
                            goMainActivity()
                        }
                    }
                    else -> {
                        if (!switchLanguage()) {
                            EventBus.getDefault().post(EventMessage(9014))
                            finish()
                        }
                    }
                }
            } else {
                ToastUtil.getInstance()
                ToastUtil.showToast(0, getString(R.string.str_failure))
            }
        }

        // Each emitted list goes to onLanguageListLoaded, which fills the adapter and sets the
        // save button state.
        presenter!!.list.observe(this) {
            onLanguageListLoaded(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        Analytics.thinkingSdk?.track("language_select_page",null)
        Analytics.firebaseAnalytics?.logEvent("language_select_page",null)
        type = intent.getIntExtra("type", 1)
        val loginType = intent.getIntExtra("loginType", -1)
        // Both values are handed to the presenter before the list is loaded or a save can happen.
        presenter!!.loginType = loginType
        presenter!!.type = type
        // Filled by startThis or startThisByRegister; when null the presenter fetches the list
        // instead.
        val list = intent.getParcelableArrayListExtra<FavLanguage.FavLanguageBean>("data")
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.isNestedScrollingEnabled = false
        viewBinding.recyclerView.layoutManager = layoutManager
        adapter = FavLanguageAdapter(this)
        adapter.setOnItemClickListener { position, item ->
            onLanguageItemSelected(position, item)
        }
        viewBinding.recyclerView.adapter = adapter
        viewBinding.btnSave.setOnClickListener(ClickRouter(this, 4))
        viewBinding.backBtn.setOnClickListener(ClickDispatcher(this, 12))
        // Matches onBackPressed: only type 2 can be left by going back.
        viewBinding.backBtn.visibility = if (type == 2) View.VISIBLE else View.GONE
        if (list != null) {
            presenter!!.handlerLanguageList(list)
        } else {
            presenter!!.getFavLanguage()
        }
    }

    override fun initViewBinding(view: View) {
        viewBinding = ActivityFavLanguageBinding.bind(view)
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .titleBar(viewBinding.titleView)
                .init()
    }

    /**
     * For any type other than 2 the system back key is swallowed, so the user must save to leave.
     */
    override fun onBackPressed() {
        if (this.type == 2) {
            super.onBackPressed()
        }
    }

    /**
     * 语言列表加载完成
     */
    private fun onLanguageListLoaded(list: List<FavLanguage.FavLanguageBean>?) {
        // The button is enabled only when the adapter already holds a selected code after adding
        // the list; a null list always leaves it disabled at 0.3 alpha.
        if (list != null) {
            adapter.addAll(list)
            if (TextUtils.isEmpty(adapter.selectCode)) {
                viewBinding.btnSave.isEnabled = false
                viewBinding.btnSave.alpha = 0.3f
            } else {
                viewBinding.btnSave.isEnabled = true
                viewBinding.btnSave.alpha = 1.0f
            }
        } else {
            viewBinding.btnSave.isEnabled = false
            viewBinding.btnSave.alpha = 0.3f
        }
    }

    /**
     * 列表item选中事件
     */
    private fun onLanguageItemSelected(position: Int, item: FavLanguage.FavLanguageBean) {
        // Any tap re-enables saving; the selection itself is tracked by the adapter, which
        // supplies selectCode at save time.
        viewBinding.btnSave.isEnabled = true
        viewBinding.btnSave.alpha = 1.0f
    }

    /**
     * 保存按钮点击事件
     */
    fun onClickSave() {
        // Save is sent before tracking, so a failure inside track cannot block the save request.
        val selectCode = adapter.selectCode
        presenter!!.setFavLanguage(selectCode)
        track()
    }

    /**
     * 返回按钮点击事件
     */
    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * 切换语言
     */
    private fun switchLanguage(): Boolean {
        val selectItem = adapter.selectItem
        val list = LanguageBean.createList()
        var bean: LanguageBean
        //当前 语言已是最新
        if (selectItem.code.equals(LocaleHelper.getSelectLanguage().language,true)) return false
        // Takes the first known language whose language code equals the selected code, ignoring
        // case, and builds a Locale from its language and country.
        for (languageBean in list) {
            bean = languageBean
            if (bean.language.equals(selectItem.code,true)) {
                val result = LocaleHelper.updateResources(this, Locale(bean.language, bean.country))
                if (result) {
                    goMainActivity()
                }
                // Returns true once a match is found, even if updateResources reports false; in
                // that case nothing navigates and the page stays open.
                return true
            }
        }
        return false
    }

    /**
     * 跳转主界面
     */
    private fun goMainActivity() {
        RouterHolder.getInstance()
        val postcard = RouterHolder.build("/main/activity")
        // CLEAR_TASK together with NEW_TASK starts the main screen in a fresh task, removing this
        // page and every other activity in the old task.
        postcard
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withTransition(
                        com.cb.router.R.anim.image_fade_in, 0
                )
                .navigation()
    }
    //统计
    private fun track(){
        // Any exception from reading the selection or sending the event is printed and swallowed.
        try {
            val selectItem = adapter.selectItem
            Analytics.trackEvent("language_select",HashMap<String,Any>().apply {
                put("language",selectItem.en_name)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("left_language_select_page",HashMap<String,Any>().apply {
            // Logs how long the page stayed open when it is destroyed, whatever way it was left.
            put("stay_duration",stayDuration)
        })
    }
    /**
     * Static entry points; onSaveClick and onBackButtonClick forward to the instance methods.
     */
    companion object {
        @JvmStatic
        fun onSaveClick(activity: FavLanguageActivity, v: View?) = activity.onClickSave()

        @JvmStatic
        fun onBackButtonClick(activity: FavLanguageActivity, v: View) = activity.onBackButtonClick(v)

        /**
         * 语言收藏页
         */
        @JvmStatic
        fun startThis(context: Context, type: Int, data: List<FavLanguage.FavLanguageBean>) {
            val intent = Intent(context, FavLanguageActivity::class.java).apply {
                putExtra("type", type)
                // The list must be an ArrayList at runtime, or this cast throws
                // ClassCastException.
                putParcelableArrayListExtra("data", data as ArrayList<out Parcelable>)
            }
            context.startActivity(intent)
        }

        /**
         * 语言收藏页
         */
        @JvmStatic
        fun startThisByRegister(context: Context, loginType: Int, type: String, data: List<FavLanguage.FavLanguageBean>) {
            // The "type" extra is fixed at 0, so a successful save without a locale change goes to
            // the main screen. The String parameter named type is stored under the "token" extra.
            val intent = Intent(context, FavLanguageActivity::class.java).apply {
                putExtra("type", 0)
                putExtra("loginType", loginType)
                putExtra("token", type)
                putParcelableArrayListExtra("data", data as ArrayList<out Parcelable>)
            }
            context.startActivity(intent)
        }
    }
}
