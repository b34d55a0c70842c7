/*
 * Wraps the call service for refusing and ending calls and for fetching an anchor's profile, the
 * call record list and an invite. Refuse and hang-up go through the callback-based
 * subscribeWithCallback tied to the stored lifecycle. The three suspend functions pass their
 * request to the inherited execute and return its ApiResult, so they must be called from a
 * coroutine. The service is built on first access from the shared RetrofitClient, which is created
 * first if it is missing.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.CallApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.http.ApiResult
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.response.AnchorProfileForCall
import com.net.httpworker.response.CallRecordResponse

class CallModel(var  lifecycle: Lifecycle? = null) : RequestRepository()  {
    val callService: CallApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(CallApi::class.java)
    }

    /** The other names callers give the service and the lifecycle. */
    val api get() = callService
    val requestTag get() = lifecycle

    fun refuseCall(id: String?, observer: ResponseObserver<Any>) {
        val param = RequestParams()
        param.put(id, "channel_name")
        subscribeWithCallback(callService.refuseCall(param.body()), lifecycle, observer)
    }

    //Anchor's profile
    suspend fun getAnchorProfile(id: Long): ApiResult<AnchorProfileForCall> {
        val param = RequestParams()
        param.put(id, "anchor_id")
        return execute {
            callService.getCallAnchorProfile(param.body())
        }
    }

    //CallRecord
    suspend fun getCallRecord(page: Int): ApiResult<CallRecordResponse> {
        val param = RequestParams()
        param.put(page, "page")
        return execute {
            callService.getCallRecords(param.body())
        }
    }

    //User invite anchor
    suspend fun inviteCall(anchorId: String?, screen: String?): ApiResult<CallBaseInfo> {
        val param = RequestParams()
        // A null anchorId sends null. A non-numeric id, or one outside Long range, throws
        // NumberFormatException before any request is made.
        param.put(anchorId?.toLong(), "remote_id")
        param.put(screen, "page_location")
        return execute {
            callService.getInvitedCall(param.body())
        }
    }

    //End call
    fun hangUpFakeCall(id: String?, reason: String, accept: Boolean) {
        // The body carries channel_name, complete taken from accept, and close_reason.
        val param = RequestParams()
        param.put(id, "channel_name")
        param.put(accept, "complete")
        param.put(reason, "close_reason")
        // A null observer is passed, so this method gives the caller no callback for the result.
        subscribeWithCallback(callService.hangUp(param.body()), lifecycle, null)
    }

}
