/*
 * Implements the account service by turning each call into a new dialog, the shared logout
 * routine, or a release of the RTC manager. No state is kept between calls. The dialog methods
 * that build a dialog create a fresh instance every time. init and showRateScoreApp do nothing,
 * and showAlbumTipDialog falls through to the interface's default.
 */
package com.cb.mineui.serviceImpl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.mineui.dialog.AccountDialog
import com.cb.mineui.dialog.BlockTipDialog
import com.cb.mineui.dialog.CheckInDayDialog
import com.cb.mineui.dialog.PreReportDialog
import com.cb.mineui.dialog.RateAppDialog
import com.cb.mineui.dialog.ReportDialog
import com.cb.mineui.util.logoutAndRedirectToLogin
import com.cb.router.service.IAccountService
import com.cb.router.service.ugc.AlbumTipBtnCallback
import com.cb.rtc.RtcManager
import com.net.httpworker.entity.checkin.CheckInTask

/**
 * The router finds this implementation by this path string, so callers must ask for exactly the
 * same path.
 */
@Route(path = "/account/service")
class AccountServiceImpl : IAccountService {
    override fun init(context: Context?) {
    }

    override fun showRateScoreApp(context: Context) {
    }

    override fun showAppRatingDialog(context: Context) {
        val rateAppDialog = RateAppDialog()
        rateAppDialog.showDialog(context, null)

    }

    override fun showAlbumTipDialog(context: Context, callback: AlbumTipBtnCallback) {
        // Only delegates to the interface's default body, so whatever that default does is all
        // that happens here.
        super.showAlbumTipDialog(context, callback)

    }



    override fun showAccountDialog(context: Context) {
        val accountDialog = AccountDialog()
        accountDialog.showDialog(context, null)
    }

    override fun showPreReportDia(context: Context, type: Int, oppoSiteId: String) {
        // Only type 2 counts as video; any other value, for example 1 or 0, opens the non-video
        // variant.
        val isVideo = if (type == 2) true else false
        val preReportDia = PreReportDialog()
        preReportDia.showDialog(context, isVideo, oppoSiteId)
    }

    override fun showBlockDialog(context: Context, peerId: String) {
        val blockTipDialog = BlockTipDialog()
        blockTipDialog.showBlockDialog(context, peerId)
    }

    override fun showReportDialog(context: Context, type: Int, peerId: String) {
        val reportDialog = ReportDialog()
        reportDialog.showReportDialog(context, type, peerId)

    }

    /**
     * The dialog is shown first and its list is set afterwards, so setCheckInDayList always runs
     * on a dialog that has already been displayed.
     */
    override fun showCheckInDayDialog(context: Context, isSuspend: Boolean, list: MutableList<CheckInTask>) {
        val dialog = CheckInDayDialog()
        dialog.showDialog(context, null)
        dialog.setCheckInDayList(isSuspend, list)
    }

    override fun logout() {
        logoutAndRedirectToLogin()
    }

    /**
     * Releases the RTC manager singleton, which logoutAndRedirectToLogin also releases during
     * logout.
     */
    override fun destroyThirdSdk(context: Context) {
        RtcManager.getInstance().release()
    }
}
