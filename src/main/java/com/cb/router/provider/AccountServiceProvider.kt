/*
 * Forwards account dialogs, logout and third-party SDK teardown to the IAccountService registered
 * with the router at "/account/service". The lookup runs on the first forwarded call, and every
 * later call reuses its result. Each function passes its arguments through unchanged and returns
 * whatever the service returns.
 */
package com.cb.router.provider

import android.content.Context
import com.cb.router.service.IAccountService
import com.cb.router.service.ugc.AlbumTipBtnCallback
import com.net.httpworker.entity.checkin.CheckInTask
import router.RouterHolder

object AccountServiceProvider {

    /**
     * The non-null cast makes the first call throw if navigation yields null or another type. A
     * lazy initializer that throws is not cached, so the lookup is tried again on the next access.
     */
    private val accountService: IAccountService by lazy {
        RouterHolder.getInstance().javaClass
        RouterHolder.build("/account/service").navigation() as IAccountService
    }

    fun showBlockDialog(context: Context, peerId: String) = accountService.showBlockDialog(context, peerId)

    fun showReportDialog(context: Context, source: Int, peerId: String) = accountService.showReportDialog(context, source, peerId)

    fun showPreReportDia(context: Context, source: Int, oppoSiteId: String) = accountService.showPreReportDia(context, source, oppoSiteId)

    fun showCheckInDayDialog(context: Context, hasEnterApp: Boolean, data: MutableList<CheckInTask>) =
        accountService.showCheckInDayDialog(context, hasEnterApp, data)

    fun showAlbumTipDialog(context: Context, listener: AlbumTipBtnCallback) = accountService.showAlbumTipDialog(context, listener)

    fun showAppRateDialog(context: Context) = accountService.showAppRatingDialog(context)

    fun showRateScoreApp(context: Context) = accountService.showRateScoreApp(context)

    fun destroyThirdSdk(context: Context) = accountService.destroyThirdSdk(context)

    fun showAccountDialog(context: Context) = accountService.showAccountDialog(context)

    fun logout() = accountService.logout()

}
