package com.cb.mine.fav

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import app.storage.AdIdentifiers

class LanguageSaveListener(
    private val language: String,
    private val presenter: FavLanguagePresenter
) : ResponseObserver<Any>(null) {
    override fun handleError(e: Throwable?) {
        presenter.result.value = false
    }

    /**
     * The code is stored locally only after the server accepts it, then success is reported; a
     * refusal reports false.
     */
    override fun handleResponse(response: BaseResponse<Any>?) {
        if (response?.isSuccess == true) AdIdentifiers.saveLanguage(language)
        presenter.result.value = response?.isSuccess == true
    }

}
