package com.cb.chat.ui

import app.network.ResponseObserver

import com.cb.http.BaseResponse
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.CallPriceData

import app.session.UserSession

 class CallPriceCallback(val list: ArrayList<BlurMsgVideoEntity>?, val activity:VideoRecommendActivity) : ResponseObserver<CallPriceData>(null) {

    /**
     * The VIP or regular price is chosen when the response arrives. A missing body or price gives
     * 0, and every item then gets the same value.
     */
    override fun handleResponse(t: BaseResponse<CallPriceData>?) {
        list?.forEach {
            it.callPrice = if (UserSession.getInstance().isVip) {
                t?.data?.vip_call_price ?: 0
            } else {
                t?.data?.call_price ?: 0
            }
        }
        activity.adapter.addAll(list)
    }

    /**
     * On error the list is still handed to the adapter, with the prices left as they were.
     */
    override fun handleError(e: Throwable?) {
        activity.adapter.addAll(list)
    }
}
