/*
 * Runs the two points-exchange requests through UserModel and reports their outcomes through three
 * LiveData fields that a page observes. getExchangeList writes the server's data into
 * exchangeData, and doExchange writes the remaining balance into exchangeResult. Both calls send
 * failures to the shared exchangeErrorMsg, so an observer of that field sees errors from either
 * request. subscribeWithCallback gets the presenter's lifecycle for each request.
 */
package com.cb.mine

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.net.httpworker.entity.ExchangeData
import com.net.httpworker.entity.ExchangeResult

/**
 * Points exchange: the list of offers with the points balance, and an exchange by offer id whose
 * result is the remaining balance, or the server's message on failure.
 */
class InvitePresenter : BaseNoUIPresenter() {

    private val userModel by lazy { UserModel(lifecycle) }

    val exchangeData by lazy { MutableLiveData<ExchangeData?>() }
    val exchangeResult by lazy { MutableLiveData<Int>() }
    val exchangeErrorMsg by lazy { MutableLiveData<String>() }

    fun getExchangeList() {
        userModel.subscribeWithCallback(userModel.userService.getExchangeList(RequestParams().build()), lifecycle,
            object : ResponseObserver<ExchangeData>(null) {
                override fun handleResponse(response: BaseResponse<ExchangeData>?) {
                    // A reply without data sets null, so observers must treat null as no list.
                    exchangeData.value = response?.data
                }

                override fun handleError(e: Throwable?) {
                    // An error without a message still posts, as "", so the error observer is
                    // notified anyway.
                    exchangeErrorMsg.value = e?.message ?: ""
                }
            })
    }

    fun doExchange(id: Int) {
        // The offer id is sent under the key elem_id.
        userModel.subscribeWithCallback(userModel.userService.sendExchange(RequestParams().put(id, "elem_id").build()), lifecycle,
            object : ResponseObserver<ExchangeResult>(null) {
                override fun handleResponse(response: BaseResponse<ExchangeResult>?) {
                    // A reply counts only when the success flag is true and data is non-null. For
                    // example, success with null data falls through to the else branch and posts
                    // errorMsg, or "" when that is absent.
                    if (response?.isSuccess == true && response.data != null) {
                        exchangeResult.value = response.data!!.remain
                    } else {
                        exchangeErrorMsg.value = response?.errorMsg ?: ""
                    }
                }

                override fun handleError(e: Throwable?) {
                    exchangeErrorMsg.value = e?.message ?: ""
                }
            })
    }

    /**
     * Nothing loads on start; the page must call getExchangeList itself.
     */
    override fun start() {
    }

    override fun onDetach() {
    }
}
