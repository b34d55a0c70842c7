/*
 * Asks UserModel's friend service for the intimate-friend list and the new-friends log, and
 * deletes entries from that log; each request is bound to the presenter's lifecycle. Each response
 * is passed to the view when one is attached. The error path sends a fallback instead: a null
 * list, the dialog code "0" with a null list, or false for a deletion.
 */
package com.cb.im.presenter

import app.chat.view.FriendListView
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.net.httpworker.entity.IntimateFriendData
import com.net.httpworker.entity.NewFirendResponse

/** The intimate friends and the new-friends log. */
class FriendPresenter : BaseUIPresenter<FriendListView?>() {

    /**
     * Built on first use, so the presenter's lifecycle is read only when the first request runs.
     */
    private val userModel by lazy { UserModel(lifecycle) }

    override fun start() {}

    override fun onDetach() {}

    fun getInitmateFriend() {
        userModel.subscribeWithCallback(userModel.friendService.getIntimateFriends(RequestParams().build()), lifecycle,
            object : ResponseObserver<IntimateFriendData>(null) {
                override fun handleResponse(response: BaseResponse<IntimateFriendData>?) {
                    // A null envelope or null data reaches the view as a null list, the same as an
                    // error.
                    view?.onIntimateFriendData(response?.data?.list)
                }

                override fun handleError(e: Throwable?) {
                    view?.onIntimateFriendData(null)
                }
            })
    }

    fun getNewFriendList() {
        userModel.subscribeWithCallback(userModel.friendService.getNewFriends(RequestParams().build()), lifecycle,
            object : ResponseObserver<NewFirendResponse>(null) {
                override fun handleResponse(response: BaseResponse<NewFirendResponse>?) {
                    // A missing dialog_code falls back to "0", as on the error path. The list is
                    // copied into a mutable list for the view.
                    view?.onNewFriendsList(response?.data?.dialog_code ?: "0", response?.data?.list?.toMutableList())
                }

                override fun handleError(e: Throwable?) {
                    view?.onNewFriendsList("0", null)
                }
            })
    }

    /** Deletes the given entries of the new-friends log. */
    fun deleteNewFriend(ids: List<Int>) {
        // The ids go as one comma-joined value. For example, [3, 8, 12] becomes "3,8,12", and an
        // empty list sends an empty string.
        val params = RequestParams().put(ids.joinToString(","), "ids")
        userModel.subscribeWithCallback(userModel.friendService.deleteNewFriend(params.build()), lifecycle,
            object : ResponseObserver<Any>(null) {
                override fun handleResponse(response: BaseResponse<Any>?) {
                    // Only an envelope with success true counts as deleted; a null response
                    // reports false.
                    view?.onDeleteList(response?.isSuccess == true)
                }

                override fun handleError(e: Throwable?) {
                    view?.onDeleteList(false)
                }
            })
    }
}
