/*
 * Serves the private photo and video channels. requestAnchors loads a page of anchors with their
 * media through AnchorModel. The like, unlike, view and unlock calls each post one medium's url to
 * AnchorResourceApi through UserModel, bound to the lifecycle. Only unlocking reacts to its
 * result: a successful envelope posts an EventBus message and tells the view. Like, unlike and
 * view ignore both the response and any error.
 */
package com.cb.im.presenter

import app.api.AnchorResourceApi
import app.chat.view.PrivateMediaView
import app.event.EventMessage
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.AnchorModel
import com.cb.http.model.UserModel
import com.net.httpworker.entity.anchor.PrivateMedia
import com.net.httpworker.entity.anchor.PrivateMediaAnchorResponse
import org.greenrobot.eventbus.EventBus

/**
 * The private photo (resource type 1) and video (2) channels: pages of anchors with their media,
 * liking a medium, and unlocking one with the user's coins.
 */
class PrivateMediaPresenter : BaseUIPresenter<PrivateMediaView?>() {

    private val anchorModel by lazy { AnchorModel(lifecycle) }
    private val userModel by lazy { UserModel(lifecycle) }
    /**
     * The API comes from the shared RetrofitClient instance, which is created here if nothing has
     * set it yet.
     */
    private val service: AnchorResourceApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(AnchorResourceApi::class.java)
    }

    override fun start() {}

    override fun onDetach() {}

    fun getPrivatePhotoAnchor(page: Int) = requestAnchors(page, 1)

    fun getPrivateVideoAnchor(page: Int) = requestAnchors(page, 2)

    /**
     * The view gets the page's anchor list, or null when the request fails or the envelope has no
     * data.
     */
    private fun requestAnchors(page: Int, resourceType: Int) {
        anchorModel.requestPrivateMediaAnchors(page, resourceType, object : ResponseObserver<PrivateMediaAnchorResponse>(null) {
            override fun handleResponse(response: BaseResponse<PrivateMediaAnchorResponse>?) {
                view?.onPrivateMediaData(response?.data?.list)
            }

            override fun handleError(e: Throwable?) {
                view?.onPrivateMediaData(null)
            }
        })
    }

    /**
     * Like, unlike and view differ only in the endpoint; each sends just the medium's url.
     */
    fun likePrivateMedia(media: PrivateMedia) = send(service.likeResource(RequestParams().put(media.url, "url").body()))

    fun unLikePrivateMedia(media: PrivateMedia) = send(service.cancelLikeResource(RequestParams().put(media.url, "url").body()))

    /** Reports that the user opened the medium. */
    fun viewPrivateMedia(media: PrivateMedia) = send(service.lockResourceInfo(RequestParams().put(media.url, "url").body()))

    /**
     * Pays for the locked medium at index of the anchor at position; on success the channel
     * (event 6213 photo, 6214 video) shows it unlocked.
     */
    fun unlockPrivateMedia(resourceType: Int, position: Int, index: Int, media: PrivateMedia) {
        userModel.subscribeWithCallback(service.unlockResource(RequestParams().put(media.url, "url").body()), lifecycle,
            object : ResponseObserver<Any>(null) {
                override fun handleResponse(response: BaseResponse<Any>?) {
                    // A null response or an envelope without success changes nothing: no event is
                    // posted and the view is not told.
                    if (response?.isSuccess != true) return
                    // The code picks the channel: 6213 for type 1 and 6214 for any other type.
                    // Position and index let receivers find the anchor and its medium.
                    EventBus.getDefault().post(EventMessage(if (resourceType == 1) 6213 else 6214, position, index))
                    view?.onLockSuccess(position)
                }

                // An error is dropped, so the view gets no callback and the medium stays shown as
                // locked.
                override fun handleError(e: Throwable?) {}
            })
    }

    /**
     * Both callbacks are empty, so callers learn nothing about the outcome.
     */
    private fun send(request: io.reactivex.Observable<BaseResponse<Any>>) {
        userModel.subscribeWithCallback(request, lifecycle, object : ResponseObserver<Any>(null) {
            override fun handleResponse(response: BaseResponse<Any>?) {}
            override fun handleError(e: Throwable?) {}
        })
    }
}
