/*
 * Asks the server for the current user's phone-binding status. It uses a phone-bind service
 * interface that is built on first access from the shared RetrofitClient instance. The request
 * body, the stored lifecycle and the caller's observer are handed to the inherited
 * subscribeWithCallback.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.PhoneBindApi
import app.api.UserApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.account.BindPhoneStatus

/**
 * lifecycle is a var that is read on each request. Setting it after construction only changes the
 * requests made after that.
 */
class AccountModel(var  lifecycle: Lifecycle? = null) : RequestRepository()  {
    private val service: PhoneBindApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(PhoneBindApi::class.java)
    }

    private val userService: UserApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(UserApi::class.java)
    }

    //CHECK PHONE BIND STATUS
    fun requestBindPhoneStatus(listener: ResponseObserver<BindPhoneStatus>) {
        // No fields are put, so the body is just a fresh RequestParams.
        val param = RequestParams()
        subscribeWithCallback(service.getBindPhoneStatus(param.body()),lifecycle,listener)
    }

}
