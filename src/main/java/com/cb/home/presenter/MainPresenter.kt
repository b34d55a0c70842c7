package com.cb.home.presenter

import callback.TokenCallback
import com.cb.base.framework.BaseNoUIPresenter

/**
 * The main screen's presenter. The app/rx consumers hand each emitted value to the handler
 * function stored with them through these entry points.
 */
class MainPresenter : BaseNoUIPresenter() {

    /** Gets the push token and uploads it. */
    fun registerPushToken() {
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
