package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.CheckInApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.checkin.CheckIn
import com.net.httpworker.entity.checkin.CheckInTaskListResponse

class ActivityModel (var  lifecycle: Lifecycle? = null) : RequestRepository()  {
    /**
     * Created lazily from the shared RetrofitClient.instance. The client is only constructed if it
     * is still null.
     */
    private val service: CheckInApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(CheckInApi::class.java)
    }

    //GET CHECK-IN
    fun requestCheckInTasks(listener: ResponseObserver<CheckInTaskListResponse>) {
        // Nothing is added to the params; the task list request sends an empty RequestParams body.
        val param = RequestParams()
        subscribeWithCallback(service.getCheckInTaskList(param.body()),lifecycle,listener)
    }

    /** Checks in for today (the server credits the day's reward). */
    fun checkIn(listener: ResponseObserver<CheckIn>) =
        subscribeWithCallback(service.checkIn(RequestParams().body()), lifecycle, listener)
}
