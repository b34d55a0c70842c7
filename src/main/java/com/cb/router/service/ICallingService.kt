/*
 * Contract for placing, ending and checking calls and for starting or finishing random matches,
 * reached through ARouter as an IProvider.
 */
package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/** Calls and random matches, served at "/call/service". */
interface ICallingService : IProvider {
    fun call(source: String, tag: String?)

    fun fromFcmPush(remoteId: String)

    fun hangUp()

    fun isCalling(): Boolean

    fun finishCallWithReason(reason: String, checkReport: Boolean)

    fun matchCall(matchSource: Int)

    fun finishMatch()
}
