/*
 * Lazily creates a UserApi service from the shared RetrofitClient, building that client on first
 * use, and exposes it under several names.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.UserApi
import app.network.RequestRepository
import app.network.RetrofitClient

class NewUserModel(var lifecycle: Lifecycle? = null) : RequestRepository() {

    val userService: UserApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(UserApi::class.java)
    }

    /** The other names callers give the service. */
    val api get() = userService
    /**
     * A Lazy whose value is userService, read through .value.
     */
    val userApi = lazy { userService }


}
