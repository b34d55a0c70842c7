/*
 * Implements ICallingService by forwarding calls, hang-up, matching and call state to the
 * implementation at "/call/service". That implementation is resolved lazily on first use and then
 * shared. init is empty, so no setup call is needed before the other methods.
 */
package com.cb.router.provider

import android.content.Context
import com.cb.router.service.ICallingService
import router.RouterHolder

object CallingServiceProvider: ICallingService{

    private val service: ICallingService by lazy {
        RouterHolder.getInstance().javaClass
        RouterHolder.build("/call/service").navigation() as ICallingService
    }

    override fun init(context: Context?) {

    }

    override fun call(source: String, tag: String?) = service.call(source, tag)

    override fun fromFcmPush(remoteId: String) = service.fromFcmPush(remoteId)

    override fun hangUp() = service.hangUp()

    override fun isCalling(): Boolean = service.isCalling()

    override fun finishCallWithReason(reason: String, checkReport: Boolean) = service.finishCallWithReason(reason, checkReport)

    override fun matchCall(matchSource: Int) = service.matchCall(matchSource)

    override fun finishMatch() = service.finishMatch()
}
