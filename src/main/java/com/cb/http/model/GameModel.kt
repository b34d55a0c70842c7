/*
 * Fetches the game customer switch through a game service interface that is built on first access
 * from the shared RetrofitClient. It passes an empty body, the lifecycle and the listener to
 * subscribeWithCallback.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.GameApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.game.GameCustomerResponse

class GameModel (var  lifecycle: Lifecycle? = null) : RequestRepository()  {
    val service: GameApi  by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(GameApi::class.java)
    }
    /**
     * apiService is a Lazy wrapper, not the service itself, so callers read apiService.value to
     * get the service.
     */
    val apiService = lazy { service }

    fun requestGameCustomers(listener: ResponseObserver<GameCustomerResponse>) {
        val param = RequestParams()
        // An empty RequestParams is the whole request body.
        subscribeWithCallback(service.getGameCustomerSwitch(param.body()), lifecycle, listener)
    }

}
