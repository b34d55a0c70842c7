package com.cb.home.presenter

import app.push.AppMessagingService
import app.push.TokenCompleteListener
import callback.TokenCallback
import com.cb.base.framework.BaseNoUIPresenter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The main screen's presenter. The app/rx consumers hand each emitted value to the handler
 * function stored with them through these entry points.
 */
class MainPresenter : BaseNoUIPresenter() {

    /** Gets the push token and uploads it. */
    @Suppress("UNCHECKED_CAST")
    fun registerPushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(object : PushTokenCallback {
            override fun onToken(token: String) = AppMessagingService.uploadToken(token)
        }) as OnCompleteListener<String>)
    }

    override fun start() {
    }

    override fun onDetach() {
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
