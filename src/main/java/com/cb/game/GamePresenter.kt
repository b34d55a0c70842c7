/*
 * Loads the game screen's data and passes results to GameView. start fetches the customer-service
 * config. The screen calls the list loaders, the visit recorder and the customer-service jump as
 * needed. Every callback goes through the nullable view, so a response that arrives after detach
 * is dropped. The models share the presenter's lifecycle, which is passed into each request.
 */
package com.cb.game

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.core.net.toUri
import app.api.GameApi
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.GameModel
import com.cb.http.model.UserModel
import com.net.httpworker.entity.ServiceType
import com.net.httpworker.entity.game.GameCustomerResponse
import com.net.httpworker.entity.game.GameResponse
import contract.GameView
import app.device.DeviceIdProvider
import io.reactivex.Observable
import app.network.RequestParams
import app.network.ResponseObserver
import router.RouterHolder
import app.AppContextHolder as AppHolder
import app.util.ToastUtil
import com.cb.gamekit.R

class GamePresenter : BaseUIPresenter<GameView>() {

    /**
     * The lazy delegates create each model on first access, not at construction, so lifecycle is
     * read only when the first request is made.
     */
    private val modelLazy = lazy { GameModel(lifecycle) }
    private val userModelLazy = lazy { UserModel(lifecycle) }
    private val model: GameModel
        get() = modelLazy.value

    private val userModel: UserModel
        get() = userModelLazy.value

    override fun start() {
        getCustomerServiceConfig()
    }

    override fun onDetach() {
    }

    private fun getCustomerServiceConfig() {
        // Errors are ignored, so on failure the view gets no callback and the customer-service
        // button keeps its current state.
        model.requestGameCustomers(object : ResponseObserver<GameCustomerResponse>(null) {
            override fun handleError(e: Throwable?) {
            }
            public override fun handleResponse(data: BaseResponse<GameCustomerResponse>?) {
                // Only successful responses reach the view, but data.data may still be null.
                // GameActivity treats a null config as "hide".
                if (data != null && data.isSuccess) {
                    view?.onCustomerServiceConfig(data.data)
                }
            }
        })
    }

    /**
     * Asks the server which customer-service channel to use for the "gameList" scene. The callback
     * keeps the context so it can start an activity or show a toast.
     */
    fun checkJump(context: Context) {
        userModel.getServiceType(
            "gameList",
            CustomerJumpCallback(context)
        )
    }
    /**
     * A nested class, not an inner one, so it holds only the context passed in and no reference to
     * the presenter.
     */
    class CustomerJumpCallback(val context: Context): ResponseObserver<ServiceType>(null) {
        override fun handleError(e: Throwable?) {
            ToastUtil.getInstance().showToast(R.string.str_failure)
        }

        override fun handleResponse(data: BaseResponse<ServiceType>?) {
            if (data != null && data.isSuccess) {
                val response = data.data
                // Chooses the channel by jumpType. 1 opens jumpUrl as a VIEW intent, but only if
                // WhatsApp is installed. 2 opens the in-app web route. Any other value, including
                // null, shows a toast. An unsuccessful response does nothing.
                when (response?.jumpType) {
                    1 -> {
                        val uri = response?.jumpUrl
                        DeviceIdProvider.isAppInstalled(
                            AppHolder.context,
                            "com.whatsapp"
                        ).let {
                            if (it) {
                                // startActivity throws if no app can handle the URI. The exception
                                // is caught and logged, so the callback does not crash.
                                try {
                                    val sendIntent = Intent(Intent.ACTION_VIEW)
                                    sendIntent.data = uri?.toUri()
                                    context.startActivity(sendIntent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                ToastUtil.getInstance().show(0, "No whatsApp found to open")

                            }
                        }

                    }

                    2 -> {
                        // A null URL becomes an empty string, so the webUrl extra is always
                        // present.
                        val jumpUrl = response?.jumpUrl ?: ""
                        RouterHolder.getInstance().build("/web/activity")
                            .withString("webUrl", jumpUrl)
                            .withBoolean("loadMethod", true)
                            .withBoolean("isCustomer", true)
                            .navigation()

                    }

                    else -> {
                        Toast.makeText(context, "customer not found", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }
    fun getGameList() {
        val gameModel = model
        // On error the view still gets onGameList(null), so the screen ends its refresh and clears
        // the hot list.
        val listener = object : ResponseObserver<GameResponse>(null) {
            public override fun handleResponse(data: BaseResponse<GameResponse>?) {
                view?.onGameList(data?.data?.game_list)
            }

            override fun handleError(e: Throwable?) {
                view?.onGameList(null)
            }
        }
        // No parameters are added, so the request body is empty.
        val params = RequestParams()
        val gameApi: GameApi = gameModel.service
        val body = params.body()
        gameModel.request(gameApi.getGameList(body), gameModel.lifecycle, listener)
    }
    fun visitGame(gameId: String?) {
        // Only non-empty, all-digit ids are sent. For example, "42" is sent as 42, while null, ""
        // or "4a" send nothing.
        if (gameId?.isNotEmpty() == true && TextUtils.isDigitsOnly(gameId)) {
            val gameModel = model
            val id = gameId.toInt()
            val params = RequestParams()
            params.add(id, "game_id")
            val gameApi: GameApi = gameModel.service
            val body = params.body()
            val observable: Observable<BaseResponse<Any>> = gameApi.visitGame(body)
            // Fire-and-forget: no listener is attached, so the result and any error are ignored.
            gameModel.execute(gameModel.lifecycle, observable)
        }
    }
    fun getMyGameList() {
        val gameModel = model
        val listener = object : ResponseObserver<GameResponse>(null) {
            override fun handleResponse(data: BaseResponse<GameResponse>?) {
                view?.onMyGameList(data?.data?.game_list)
            }

            // Unlike getGameList, errors are not passed to the view, so the my-games section keeps
            // its previous content.
            override fun handleError(e: Throwable?) {
            }
        }
        val params = RequestParams()
        val gameApi: GameApi = gameModel.service
        val body = params.body()
        gameModel.request(gameApi.getMyGameList(body), gameModel.lifecycle, listener)
    }
}
