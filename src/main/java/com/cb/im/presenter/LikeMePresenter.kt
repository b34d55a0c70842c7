package com.cb.im.presenter

import app.chat.view.LikeMeView
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.net.httpworker.entity.anchor.LikeMeResponse

/** Loads who liked the user, a page at a time, for the who-liked-me list. */
class LikeMePresenter : BaseUIPresenter<LikeMeView?>() {

    private val userModel by lazy { UserModel(lifecycle) }

    override fun start() {}

    override fun onDetach() {}

    /** The view gets the page number, the total, whether the list is locked and the dialog a tap opens. */
    fun requestLikeMeData(page: Int) {
        val params = RequestParams().put(page, "page")
        userModel.subscribeWithCallback(userModel.userService.getLikeMessageList(params.build()), lifecycle,
            object : ResponseObserver<LikeMeResponse>(null) {
                override fun handleResponse(response: BaseResponse<LikeMeResponse>?) {
                    val data = response?.data
                    view?.onLikeMeData(page, data?.total ?: "0", data?.is_lock ?: false, data?.dialog_code ?: "0",
                        data?.list)
                }

                override fun handleError(e: Throwable?) {
                    view?.onLikeMeData(page, "0", false, "0", null)
                }
            })
    }
}
