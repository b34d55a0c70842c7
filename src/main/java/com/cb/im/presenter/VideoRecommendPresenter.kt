/*
 * Loads an anchor's profile through UserModel.fetchAnchorInfo and buys a video card through the
 * payment-strategy service, passing results to the view when one is attached. A profile error is
 * dropped without telling the view. A failed purchase, whether by envelope or by error, reaches
 * onCardNotEnough.
 */
package com.cb.im.presenter

import app.chat.view.AnchorCardView
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.anchor.AnchorData

/** The unlocked-video pager: the anchor's profile, and unlocking a video with the user's coins. */
class VideoRecommendPresenter : BaseUIPresenter<AnchorCardView?>() {

    private val userModel by lazy { UserModel(lifecycle) }

    override fun start() {}

    override fun onDetach() {}

    fun getUserProfile(anchorId: Int) {
        userModel.fetchAnchorInfo(anchorId, object : ResponseObserver<AnchorData>(null) {
            override fun handleResponse(response: BaseResponse<AnchorData>?) {
                // A null envelope reaches the view as a null profile.
                view?.onRemoteInfo(response?.data)
            }

            override fun handleError(e: Throwable?) {}
        })
    }

    /** Pays for the video (cardType "video"): enough coins plays it, too few stops the player. */
    fun cardOder(anchorId: String?, videoId: Int, cardType: String) {
        // An anchorId that is null or not a whole number, such as "abc", is sent as 0.
        val params = RequestParams().put(anchorId?.toIntOrNull() ?: 0, "anchor_id").put(videoId, "video_id")
            .put(cardType, "card_type")
        userModel.subscribeWithCallback(userModel.getPaymentStrategyService().unlockBlurMsg(params.build()), lifecycle,
            object : ResponseObserver<BlurMsgEntity>(null) {
                override fun handleResponse(response: BaseResponse<BlurMsgEntity>?) {
                    // On success the view gets the envelope's list, which may be null; a null
                    // response counts as failure.
                    if (response?.isSuccess == true) view?.onCardEnough(response.data?.list) else view?.onCardNotEnough()
                }

                override fun handleError(e: Throwable?) {
                    view?.onCardNotEnough()
                }
            })
    }
}
