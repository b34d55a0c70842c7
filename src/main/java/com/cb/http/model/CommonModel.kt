/*
 * Sends a code to the general service's closeCoinLessWindow endpoint. The general service and a
 * config service are each created on first access from the shared RetrofitClient.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.ConfigApi
import app.api.GeneralApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.RetrofitClient

class CommonModel (@JvmField var  lifecycle: Lifecycle? = null) : RequestRepository()   {
    val commonService: GeneralApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(GeneralApi::class.java)
    }

    private val configService: ConfigApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(ConfigApi::class.java)
    }

    /** The other names callers give the service and the lifecycle. */
    val api get() = commonService
    fun api() = commonService
    fun getLifecycle() = lifecycle

    fun sendCode(code: String) {
        val param = RequestParams()
        param.put(code, "code")
          subscribeUntilDestroy(
            null,
            commonService.closeCoinLessWindow(param.body())
        )
    }

}
