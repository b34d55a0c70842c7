package com.cb.home.presenter

import app.network.RequestParams
import app.network.ResponseObserver
import app.push.AppMessagingService
import app.push.TokenCompleteListener
import app.rx.MainPresenterErrorConsumer
import callback.TokenCallback
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.CommonModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.net.httpworker.entity.BroadcastEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * The main screen's presenter. The app/rx consumers hand each emitted value to the handler
 * function stored with them through these entry points.
 */
class MainPresenter : BaseNoUIPresenter() {
    private val commonModel by lazy { CommonModel(lifecycle) }
    private var broadcastTimer: Disposable? = null

    /** Gets the push token and uploads it. */
    @Suppress("UNCHECKED_CAST")
    fun registerPushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(object : PushTokenCallback {
            override fun onToken(token: String) = AppMessagingService.uploadToken(token)
        }) as OnCompleteListener<String>)
    }

    /** The running-light broadcasts are read now and then once a minute while the main screen lives. */
    override fun start() {
        broadcastTimer = Observable.interval(0, 60, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(MainPresenterErrorConsumer { _: Any? -> requestBroadcastList() })
    }

    /** The last list is posted sticky: the call screen's presenter (CallPresenter) gets it when it opens. */
    private fun requestBroadcastList() {
        commonModel.request(commonModel.api.getBroadcastList(RequestParams().build()), lifecycle,
            object : ResponseObserver<BroadcastEntity?>(null) {
                override fun handleResponse(response: BaseResponse<BroadcastEntity?>?) {
                    response?.data?.list?.let { EventBus.getDefault().postSticky(it) }
                }

                override fun handleError(e: Throwable?) {}
            })
    }

    override fun onDetach() {
        broadcastTimer?.dispose()
    }

    interface PushTokenCallback : TokenCallback

    companion object {
        @JvmStatic
        fun invokeBroadcastIntervalHandler(value: Any?, function: Function1<Any?, Any?>) {
            function.invoke(value)
        }

        @JvmStatic
        fun invokeRateScoreHandler(value: Any?, function: Function1<Any?, Any?>) {
            function.invoke(value)
        }

        @JvmStatic
        fun invokeReceiveEventHandler(value: Any?, function: Function1<Any?, Any?>) {
            function.invoke(value)
        }

        @JvmStatic
        fun invokeAdvertiserIdHandler(value: Any?, function: Function1<Any?, Any?>) {
            function.invoke(value)
        }
    }
}
