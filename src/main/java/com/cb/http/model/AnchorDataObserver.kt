package com.cb.http.model

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.cb.im.presenter.VideoRecommendPresenter
import com.net.httpworker.entity.anchor.AnchorData

class AnchorDataObserver(
    callback: VideoRecommendPresenter.RecommendCallback?
) : ResponseObserver<AnchorData>(null) {

    /**
     * VideoRecommendPresenter.RecommendCallback must extend this result type. Errors and empty
     * responses both report null.
     */
    private val callback: UserModel.ResultCallback<AnchorData>? = callback
    override fun handleResponse(response: BaseResponse<AnchorData>?) {
        this.callback?.onResult(response?.data)

    }

    override fun handleError(e: Throwable?) {
        this.callback?.onResult(null)
    }
}
