/*
 * Shows a language picker whose first row follows the device locale, and preselects a row from a
 * stored "follow_system" flag or from the saved locale. Tapping a row only updates the pending
 * language and country fields. Save sends the language to the presenter. Only when its
 * saveLanguageResult posts true does switchLanguage store the flag, change the locale and restart
 * the main screen in a fresh task.
 */
package com.cb.mineui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.base.basics.BaseActivity
import com.cb.mine.fav.FavLanguagePresenter
import com.cb.mineui.R
import com.cb.mineui.adapter.LanguageAdapter
import com.cb.mineui.databinding.ActivityLanguageBinding
import com.cb.router.R.anim
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.LanguageBean
import locale.LocaleHelper
import router.RouterHolder
import app.base.BaseView
import app.device.DeviceIdProvider
import java.util.Locale

open class LanguageActivity : BaseActivity<FavLanguagePresenter?, BaseView?>() {
    private lateinit var viewBinding: ActivityLanguageBinding

    private lateinit var languageAdapter: LanguageAdapter
    /**
     * Pending selection, read by onClickSave and switchLanguage; it starts as en/US and is
     * overwritten by the preselection in initView and by row taps.
     */
    private var language: String = "en"
    private var country: String = "US"

    override fun getLayoutResId(): Int = R.layout.activity_language

    override fun createPresenter(): FavLanguagePresenter? =
            initPresenter(FavLanguagePresenter::class.java)

    override fun initViewBinding(parentView: View?) {
        viewBinding = ActivityLanguageBinding.bind(parentView!!)
    }

    override fun initData() {
        // The locale is switched only after the presenter posts a successful saveLanguageResult,
        // not directly on the Save click.
        presenter?.saveLanguageResult?.observe(this) {
            if (it) switchLanguage()
        }
    }

    /**
     * Compares the language code only, so the country is ignored: "pt" matches an entry with
     * country "BR" or "PT" alike.
     */
    private fun checkSystemInList(list: List<LanguageBean>, language: String): Boolean {
        for (languageBean in list) {
            if (languageBean.language == language) {
                return true
            }
        }
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.app_language)

        var languageList = LanguageBean.createList()
        var systemLocale = DeviceIdProvider.getLocale()
        // Inserted at index 0, which is why switchLanguage treats checkedPosition 0 as following
        // the system.
        languageList.add(0, LanguageBean("Follow System", systemLocale.language, systemLocale.country))

        var mLinearLayoutManager = LinearLayoutManager(this);
        viewBinding.recyclerView.layoutManager = mLinearLayoutManager;
        languageAdapter = LanguageAdapter(this)
        // A tap records the choice without saving anything; obj is force-unwrapped, so a null item
        // throws here.
        languageAdapter.setOnItemClickListener { position, obj ->
            language = obj!!.language
            country = obj!!.country
        }
        var locale = LocaleHelper.getSavedLocale()
        var savedlLanguage = locale.language
        var savedCountry = locale.country
        var followSystemLanguage = false;
        var sharedPrefs = getSharedPreferences("language_setting", Context.MODE_PRIVATE)
        // Defaults to true when the key was never written, so a first visit checks the Follow
        // System row.
        followSystemLanguage = sharedPrefs.getBoolean("follow_system", true)
        if (followSystemLanguage == true) {
            languageAdapter.checkedPosition = 0
            if (checkSystemInList(languageList, systemLocale.language) == true) {
                language = systemLocale.language
                country = systemLocale.country
            } else {
                language = "en"
                country = "US"
            }
        } else {
            savedlLanguage?.let { savedLanguage ->
                savedCountry?.let { savedCountry ->
                    for (index in languageList.indices) {
                        val languageBean = languageList[index]
                        // Index 0, the Follow System entry, is tested too, so it wins when the
                        // device language equals the saved one. A saved country of CN (any case)
                        // skips every row, leaving no explicit check and the en/US defaults.
                        if (languageBean.language == savedLanguage && savedCountry.equals("CN", ignoreCase = true).not()) {
                            languageAdapter.checkedPosition = index
                            language = languageBean.language
                            country = languageBean.country
                            break
                        }
                    }
                }
            }
        }
        // checkedPosition is set before the items are added.
        languageAdapter.addAll(languageList)
        viewBinding.recyclerView.adapter = languageAdapter

        viewBinding.btnSave.setOnClickListener { onClickSave() }
    }

    fun onClickSave() {
        presenter?.saveFavLanguage(language)
    }

    private fun switchLanguage() {
        // The flag comes from the row checked at the moment the save succeeds, not from the stored
        // fields.
        var followSystemLanguage = languageAdapter.checkedPosition == 0;
        var sharedPrefs = getSharedPreferences("language_setting", Context.MODE_PRIVATE)
        sharedPrefs.edit().putBoolean("follow_system", followSystemLanguage).apply()
        // Navigation happens only when changeLocale returns true; CLEAR_TASK with NEW_TASK drops
        // the current task, this activity included, and starts /main/activity with a fade-in.
        if (LocaleHelper.changeLocale(
                this@LanguageActivity,
                Locale(language, country)
            )
        ) {
            RouterHolder.getInstance()
            RouterHolder
                .build("/main/activity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withTransition(anim.image_fade_in, 0)
                .navigation()
        }
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorPrimaryDark)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }
}
