/*
 * Loads the user's favourite-language list, adds an entry for the device locale, marks the locally
 * saved choice and publishes the result through LiveData. getFavLanguage passes the server list to
 * handlerLanguageList and then stores the first checked code through AdIdentifiers; it posts
 * sticky event 9014 instead when the call fails or the server flag is false. There are two save
 * paths. saveFavLanguage sets saveLanguageResult, while setFavLanguage hands off to
 * LanguageSaveListener, which sets result.
 */
package com.cb.mine.fav

import app.network.RequestParams
import androidx.lifecycle.MutableLiveData
import app.event.EventMessage
import app.network.ResponseObserver
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.net.httpworker.entity.FavLanguage
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import app.device.DeviceIdProvider
import app.storage.AdIdentifiers

class FavLanguagePresenter : BaseNoUIPresenter() {

    private val userModel by lazy {
        UserModel(lifecycle)
    }

    val list by lazy {
        MutableLiveData<List<FavLanguage.FavLanguageBean>>()
    }
    val result by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 作为收藏语言页面的语言保存是否成功为依据
     */
    val saveLanguageResult by lazy {
        MutableLiveData<Boolean>()
    }

    var type = 1
    var token: String? = ""
    var loginType = -1

    fun getFavLanguage() {
        userModel.getFavLanguage(object : ResponseObserver<FavLanguage>(null) {

            override fun handleError(e: Throwable?) {
                EventBus.getDefault()
                    .postSticky(EventMessage(9014))
            }

            override fun handleResponse(response: BaseResponse<FavLanguage>?) {
                handlerLanguageList(response?.data?.list)
                // handlerLanguageList has already changed this same list, so the code taken below
                // sees the inserted entry and the saved-language mark. A null response or data
                // does not equal false, so the else branch runs and stores the empty string
                // returned for a null list.
                if (response?.data?.isIs_set == false) {
                    EventBus.getDefault()
                        .postSticky(EventMessage(9014))
                } else {
                    AdIdentifiers.saveLanguage(getLanguageListCode(response?.data?.list))
                }
            }
        })
    }

    /**
     * 获取当前选中的语言
     */
    fun getLanguageListCode(
        list: MutableList<FavLanguage.FavLanguageBean>?,
    ): String? {
        if (list.isNullOrEmpty()) return ""
        // The first checked item wins: for [A, default, B], where B came checked from the server
        // and A was marked from the saved code, A is returned.
        for (item in list) {
            if (item.isChecked) {
                return item.code
            }
        }

        return ""
    }

    /**
     * 语言收藏列表处理，增加默认语言
     */
    fun handlerLanguageList(list: MutableList<FavLanguage.FavLanguageBean>?) {
        // Empty or null lists are published unchanged, and this early return keeps the insert at
        // index 1 in range.
        if (list.isNullOrEmpty()) {
            this.list.value = list
            return
        }

        //增加默认语言
        val defaultLanguageBean = FavLanguage.FavLanguageBean()
        val defaultLocale = DeviceIdProvider.getLocale()
        defaultLanguageBean.code = defaultLocale.language
        defaultLanguageBean.name = defaultLocale.displayLanguage
        defaultLanguageBean.en_name = defaultLocale.getDisplayLanguage(Locale.ENGLISH)
        defaultLanguageBean.describe = "Current phone default language"
        defaultLanguageBean.icon = ""
        defaultLanguageBean.isChecked = false
        // Index 1 puts the device entry right after the first server item, and a one-item list
        // gets it at the end.
        list.add(1, defaultLanguageBean)

        //刷新选中语言
        val saveLan = AdIdentifiers.getSavedLanguage()
        // Only the first matching bean is marked, and beans the server already checked stay
        // checked.
        if (!saveLan.isNullOrEmpty()) {
            for (bean in list) {
                if (bean.code == saveLan) {
                    bean.isChecked = true
                    break
                }
            }
        }
        this.list.value = list
    }

    /**
     * 保存语言
     */
    fun saveFavLanguage(language: String) {
        userModel.subscribeWithCallback(
            userModel.userService.saveAppLanguage(RequestParams().put(language, "app_language").build()),
            userModel.lifecycle, object : ResponseObserver<Any>(null) {
                override fun handleResponse(response: BaseResponse<Any>?) {
                    // A null response or one not marked successful counts as failure.
                    saveLanguageResult.value = response?.isSuccess == true
                }

                override fun handleError(e: Throwable?) {
                    saveLanguageResult.value = false
                }
            })
    }

    /**
     * 保存语言
     */
    fun setFavLanguage(code: String?) {
        // No request is made for a missing code, but observers of result still receive false.
        if (code.isNullOrEmpty()) {
            result.value = false
            return
        }

        userModel.saveFavLanguage(
            code,
            LanguageSaveListener(
                code,
                this
            )
        )
    }


    override fun start() {

    }

    override fun onDetach() {
    }
}
