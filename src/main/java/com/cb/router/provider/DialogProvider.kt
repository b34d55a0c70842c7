/*
 * Each method builds a new dialog and calls showDialog with the context and a bundle. The bundle
 * is a source int for the purchase prompts, a code string from codeArgs for the card and ad
 * prompts, or the caller's bundle as given. Several codes share one dialog class and are told
 * apart only by their bundle. 8101 and 8603 use other entry points instead of showDialog.
 */
package com.cb.router.provider

import android.content.Context
import android.os.Bundle
import com.cb.router.service.store.IStoreCallback
import com.cb.homeui.dialog.LookAdGetCoinDialog
import com.cb.storeui.card.PaymentCardDialog
import com.cb.storeui.dialog.AnchorSubscribeDialog
import com.cb.storeui.dialog.BecomeVipDialog
import com.cb.storeui.dialog.CallShelterDialog
import com.cb.storeui.dialog.CoinWillingnessDialog
import com.cb.storeui.dialog.FirstUseGiftDialog
import com.cb.storeui.dialog.InsufficientBalanceDialog
import com.cb.storeui.dialog.Level9013Dialog
import com.cb.storeui.dialog.LookAdGetVipDialog
import com.cb.storeui.dialog.LikeMe9008Dialog
import com.cb.storeui.dialog.OneTimeProductDialog
import com.cb.storeui.dialog.PrivateMediaDialog
import com.cb.storeui.dialog.UnLockedUnlimited9009Dialog
import com.cb.storeui.dialog.UnLocking9001Dialog
import com.cb.storeui.dialog.UnLockingAd9002Dialog
import com.cb.storeui.dialog.UnLockingPrivateImg9014Dialog
import com.cb.storeui.dialog.UnlimitedChatCard9007Dialog
import com.cb.storeui.dialog.VipChargeDialog
import com.cb.storeui.dialog.VipChargeWillingnessDialog
import com.cb.storeui.dialog.VipPurchasePopup
import com.cb.storeui.dialog.WatchAd8503Dialog
import com.cb.storeui.dialog.WatchAd8504Dialog

/**
 * The pop-ups behind the server's dialog codes (ui.listeners.showDialog): each showNNNN opens the
 * pop-up of code NNNN over the given activity. Pop-ups that answer a server error get its bundle
 * (error_msg); the coin top-up (8101) goes through the store service.
 */
object DialogProvider {

    /**
     * Writes code into the caller's bundle when one is given, changing that bundle, and otherwise
     * into a new one. For example, codeArgs("8201") gives a bundle that holds only code 8201.
     */
    private fun codeArgs(code: String?, data: Bundle? = null) = (data ?: Bundle()).apply { putString("code", code) }

    /**
     * The source int is all the dialog receives; no code is set.
     */
    @JvmStatic
    fun show8001(context: Context?, source: Int, callback: IStoreCallback?) = OneTimeProductDialog().showDialog(context, Bundle().apply { putInt("source", source) })

    /**
     * With a null context nothing opens. Otherwise the store service's coin dialog takes over and
     * receives the callback.
     */
    @JvmStatic
    fun show8101(context: Context?, source: Int, callback: IStoreCallback?) {
        context?.let { StoreServiceProvider.showCoinChargeDialog(it, source, callback) }
    }

    /**
     * 8201 and 8202 share PaymentCardDialog and differ only in their fixed code.
     */
    @JvmStatic
    fun show8201(context: Context?) = PaymentCardDialog().showDialog(context, codeArgs("8201"))

    @JvmStatic
    fun show8202(context: Context?) = PaymentCardDialog().showDialog(context, codeArgs("8202"))

    /**
     * 8203 to 8205 pass the caller's code, not their own number, so a null code is stored as null.
     */
    @JvmStatic
    fun show8203(context: Context?, code: String?, callback: IStoreCallback?) = PaymentCardDialog().showDialog(context, codeArgs(code))

    @JvmStatic
    fun show8204(context: Context?, code: String?, callback: IStoreCallback?) = PaymentCardDialog().showDialog(context, codeArgs(code))

    @JvmStatic
    fun show8205(context: Context?, code: String?, callback: IStoreCallback?) = PaymentCardDialog().showDialog(context, codeArgs(code))

    /**
     * The error bundle, or a new one when data is null, gets code 20200 added.
     */
    @JvmStatic
    fun show20200(context: Context?, data: Bundle?) = PaymentCardDialog().showDialog(context, codeArgs("20200", data))

    @JvmStatic
    fun show8303(context: Context?, source: Int, callback: IStoreCallback?) = VipPurchasePopup().showDialog(context, Bundle().apply { putInt("source", source) })

    /**
     * 20300, 20301 and 20101 hand the server's bundle through unchanged.
     */
    @JvmStatic
    fun show20300(context: Context?, data: Bundle?) = VipChargeDialog().showDialog(context, data)

    @JvmStatic
    fun show20301(context: Context?, data: Bundle?) = BecomeVipDialog().showDialog(context, data)

    @JvmStatic
    fun show20101(context: Context?, data: Bundle?) = InsufficientBalanceDialog().showDialog(context, data)

    /**
     * 8401 and 8402 differ only in their dialog class, and both receive the source.
     */
    @JvmStatic
    fun show8401(context: Context?, source: Int, callback: IStoreCallback?) = CoinWillingnessDialog().showDialog(context, Bundle().apply { putInt("source", source) })

    @JvmStatic
    fun show8402(context: Context?, source: Int, callback: IStoreCallback?) = VipChargeWillingnessDialog().showDialog(context, Bundle().apply { putInt("source", source) })

    /**
     * Unlike the other ad codes, 8501 passes no bundle, so its code is dropped.
     */
    @JvmStatic
    fun show8501(context: Context?, code: String?, callback: IStoreCallback?) = LookAdGetCoinDialog().showDialog(context, null)

    @JvmStatic
    fun show8502(context: Context?, code: String?, callback: IStoreCallback?) = LookAdGetVipDialog().showDialog(context, codeArgs(code))

    @JvmStatic
    fun show8503(context: Context?, code: String?, callback: IStoreCallback?) = WatchAd8503Dialog().showDialog(context, codeArgs(code))

    @JvmStatic
    fun show8504(context: Context?, code: String?, callback: IStoreCallback?) = WatchAd8504Dialog().showDialog(context, codeArgs(code))

    /**
     * data is non-null here, so a Java caller passing null fails Kotlin's parameter check.
     */
    @JvmStatic
    fun show8601(context: Context?, data: Bundle) = AnchorSubscribeDialog().showDialog(context, data)

    @JvmStatic
    fun show8602(context: Context?) = FirstUseGiftDialog().showDialog(context, null)

    /**
     * 9001 and 9003 open the same dialog, and only the bundle tells them apart.
     */
    @JvmStatic
    fun show9001(context: Context?, data: Bundle?) = UnLocking9001Dialog().showDialog(context, data)

    @JvmStatic
    fun show9002(context: Context?, data: Bundle?) = UnLockingAd9002Dialog().showDialog(context, data)

    @JvmStatic
    fun show9003(context: Context?, data: Bundle?) = UnLocking9001Dialog().showDialog(context, data)

    /**
     * 9004 and 9005 likewise share PrivateMediaDialog.
     */
    @JvmStatic
    fun show9004(context: Context?, data: Bundle?) = PrivateMediaDialog().showDialog(context, data)

    @JvmStatic
    fun show9005(context: Context?, data: Bundle?) = PrivateMediaDialog().showDialog(context, data)

    @JvmStatic
    fun show9007(context: Context?, data: Bundle?) = UnlimitedChatCard9007Dialog().showDialog(context, data)

    @JvmStatic
    fun show9008(context: Context?, data: Bundle?) = LikeMe9008Dialog().showDialog(context, data)

    @JvmStatic
    fun show9009(context: Context?, data: Bundle?) = UnLockedUnlimited9009Dialog().showDialog(context, data)

    /** The recommended-anchors ("other girls") dialog. */
    @JvmStatic
    fun show8603(context: Context?) = com.cb.main.RecommondDialog().showRecommondDialog(context, null)

    @JvmStatic
    fun show9013(context: Context?, data: Bundle?) = Level9013Dialog().showDialog(context, data)

    @JvmStatic
    fun show9014(context: Context?, data: Bundle?) = UnLockingPrivateImg9014Dialog().showDialog(context, data)

    /**
     * 9015 reuses the 9014 dialog with the caller's bundle.
     */
    @JvmStatic
    fun show9015(context: Context?, data: Bundle?) = UnLockingPrivateImg9014Dialog().showDialog(context, data)

    /** The call's free time is over (channel, anchorId). */
    @JvmStatic
    fun showShelterDialog(context: Context?, data: Bundle?) = CallShelterDialog().showDialog(context, data)
}
