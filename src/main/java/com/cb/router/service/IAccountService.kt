/*
 * Contract that the account module implements. Callers reach it through ARouter as an IProvider.
 */
package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.cb.router.service.ugc.AlbumTipBtnCallback
import com.net.httpworker.entity.checkin.CheckInTask

/** Account dialogs and actions, served at "/account/service". */
interface IAccountService : IProvider {
    fun showBlockDialog(context: Context, peerId: String)

    fun showReportDialog(context: Context, type: Int, peerId: String)

    fun showPreReportDia(context: Context, type: Int, oppoSiteId: String)

    fun showCheckInDayDialog(context: Context, isSuspend: Boolean, list: MutableList<CheckInTask>)

    /**
     * The only member with a default body, so an implementation may leave it out, and then the
     * call does nothing.
     */
    fun showAlbumTipDialog(context: Context, callback: AlbumTipBtnCallback) {}

    fun showAppRatingDialog(context: Context)

    fun showRateScoreApp(context: Context)

    fun destroyThirdSdk(context: Context)

    fun showAccountDialog(context: Context)

    fun logout()
}
