/*
 * Pages through the block list and exposes it through blackListData, while netErrorLd reports
 * whether the last refresh failed. refresh resets page to 1 and replaces the list. loadMore
 * advances page first and appends, rolling the counter back on failure so the same page is
 * requested next time.
 */
package com.cb.mine.ugc

import androidx.lifecycle.MutableLiveData
import app.network.ResponseObserver
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.anchor.AnchorBean

class BlackListPresenter : BaseNoUIPresenter() {

    private val userModel by lazy {
        UserModel(lifecycle)
    }

    val blackListData by lazy {
        MutableLiveData<MutableList<AnchorBean>>()
    }
    val netErrorLd = MutableLiveData<Boolean>()

    /**
     * Holds the last page asked for and is shared by refresh and loadMore.
     */
    private var page = 1

    /**
     * 加载更多黑名单用户
     */
    fun loadMore() {
        page++
        userModel.loadAnchorList(page, object : ResponseObserver<AnchorListData>(null) {
            override fun handleError(e: Throwable?) {
                page--
                blackListData.value = blackListData.value
            }

            override fun handleResponse(response: BaseResponse<AnchorListData>?) {
                // A failed answer is a failed page too: it is asked for again next time.
                if (response?.isSuccess != true) page--
                blackListData.value.also {
                    if (it != null) {
                        // Old items go in front of the new page: holding [a, b] and receiving [c]
                        // gives [a, b, c]. With no list in the response, the old value is kept.
                        response?.data?.list?.addAll(0, it)
                    }
                    blackListData.value = response?.data?.list ?: it
                }
            }
        })
    }

    /**
     * 刷新
     */
    fun refresh() {
        page = 1
        userModel.loadAnchorList(page, object : ResponseObserver<AnchorListData>(null) {
            override fun handleError(e: Throwable?) {
                e?.message
                blackListData.value = blackListData.value
                netErrorLd.value = true
            }

            override fun handleResponse(response: BaseResponse<AnchorListData>?) {
                // A null response or list clears the data rather than keeping the previous page.
                blackListData.value = response?.data?.list
                netErrorLd.value = false
            }

        })
    }

    /**
     * 将用户移除黑名单
     */
    fun removeBlackList(userId: String?) {
        // Missing ids are dropped without a request or callback.
        if (userId.isNullOrEmpty()) {
            return
        }
        userModel.blockUser(userId, RemoveBlackListCallback())
    }

    /**
     * 判断用户是否是黑名单
     */
    fun userIsBlack(userId: String?, callback: UserModel.BlockCallback?) {
        userModel.getBlockInfo(userId, callback)
    }

    override fun start() {

    }

    override fun onDetach() {
    }


}
