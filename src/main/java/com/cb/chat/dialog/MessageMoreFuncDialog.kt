/*
 * Shows a bottom sheet of chat options: clearing history, cancelling, and a do-not-disturb switch.
 * When data loads, it asks the server for the current do-not-disturb state, draws the switch from
 * it and saves the flag under "disturb_status" in CommonDataStore storage. A tap on the switch
 * reads that saved flag to choose its path. When the flag is off, a DoNotDisturbDialog must be
 * confirmed before setDisturbStatus sends the update; when it is on, the update goes out at once.
 * The reply sets the switch, logs analytics, shows a toast, saves the new flag and closes the
 * sheet half a second later.
 */
package com.cb.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseBottomDialog
import com.cb.chat.R
import com.cb.chat.databinding.DialogMessageMoreFuncBinding
import com.cb.http.BaseResponse
import com.cb.http.model.CommonModel
import com.library.common.user.CommonDataStore
import com.net.httpworker.entity.DisturbEntity
import app.network.RequestParams
import app.network.ResponseObserver
import app.util.ToastUtil
import app.tracking.Analytics
import com.applovin.impl.adview.activity.b.h_2

class MessageMoreFuncDialog : BaseBottomDialog() {

    private lateinit var dialogBinding: DialogMessageMoreFuncBinding

    /**
     * Only the delete-history button reports to this listener. While it is null, that tap still
     * closes the sheet without calling anything.
     */
    private var listener: OptionClickListener? = null

    /**
     * Created on first use with the dialog's lifecycle, so initData and setDisturbStatus share
     * this one instance.
     */
    private val commonModel: CommonModel by lazy { CommonModel(lifecycle) }

    fun setOptionClickListener(l: OptionClickListener?) {
        listener = l
    }

    interface OptionClickListener {
        fun onOptionClick(v: View)
    }

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // initView and initData both reach views through this lateinit binding, so it has to be
        // set here before either of them touches a view.
        dialogBinding = DialogMessageMoreFuncBinding.inflate(inflater)
        return dialogBinding.root
    }

    override fun parseBundle(bundle: Bundle?) {

    }

    override fun initView(view: View?) {
        // The listener gets the tapped view before the sheet is dismissed.
        dialogBinding.deleteHistoryBtn.setOnClickListener {
            listener?.onOptionClick(it)
            dismissDialog()
        }

        dialogBinding.cancelBtn.setOnClickListener { dismissDialog() }

        dialogBinding.ivTopSwitch.setOnClickListener(h_2(this, 3))
    }

    override fun initData() {

        val commonModel: CommonModel = commonModel

        // Only a non-null, successful reply that carries data changes anything. The switch and the
        // saved flag then both take is_switch, so onTopSwitchClick picks its branch from the
        // server's state.
        val callback: ResponseObserver<DisturbEntity> =
            object : ResponseObserver<DisturbEntity>(null) {
                override fun handleResponse(_response: BaseResponse<DisturbEntity>?) {
                    if (_response != null) {
                        if (_response.isSuccess) {
                            _response.data?.run {
                                dialogBinding.imageSwitch.isSelected = this.is_switch
                                CommonDataStore.instance().storage.putBoolean(
                                    "disturb_status",
                                    this.is_switch
                                )
                            }
                        }
                    }
                }

                // A failed load leaves both the drawn switch and the saved flag as they were.
                override fun handleError(e: Throwable?) {

                }
            }

        commonModel.subscribeWithCallback(
            commonModel.commonService.disturb(RequestParams().build()),
            commonModel.getLifecycle(), callback
        )

    }

    /**
     * The request carries no switch value, so the is_switch in the reply alone decides the UI, the
     * event and the toast. For example, a reply of true selects the switch, logs
     * click_do_ont_disturb, shows the enable toast and saves true.
     */
    private fun setDisturbStatus() {
        val commonModel: CommonModel = commonModel
        val callback: ResponseObserver<DisturbEntity> =
            object : ResponseObserver<DisturbEntity>(null) {
                override fun handleResponse(_response: BaseResponse<DisturbEntity>?) {
                    if (_response != null) {
                        if (_response.isSuccess) {
                            _response.data?.let { data: DisturbEntity ->
                                if (data.is_switch) {
                                    dialogBinding.imageSwitch.isSelected = true
                                    Analytics.thinkingSdk?.track("click_do_ont_disturb", null)
                                    Analytics.firebaseAnalytics?.logEvent("click_do_ont_disturb", null)
                                    // getString needs the fragment to be attached, and the reply
                                    // can arrive after the dialog is gone, so the toast is skipped
                                    // in that case.
                                    if (isAdded)
                                        ToastUtil.getInstance().show(0, getString(R.string.str_disturb_enable))
                                } else {
                                    Analytics.thinkingSdk?.track("click_disturb", null)
                                    Analytics.firebaseAnalytics?.logEvent("click_disturb", null)
                                    dialogBinding.imageSwitch.isSelected = false
                                    if (isAdded)
                                        ToastUtil.getInstance().show(0, getString(R.string.str_disturb_disable))
                                }
                                // The 500 ms delay lets the new switch state show before the sheet
                                // closes.
                                dialogBinding.imageSwitch.postDelayed({
                                    dismissDialog()
                                }, 500)
                                // The flag is saved after every successful reply so that the next
                                // switch tap takes the matching branch.
                                CommonDataStore.instance().storage.putBoolean(
                                    "disturb_status",
                                    data.is_switch
                                )
                            }
                        }
                    }
                }

                override fun handleError(e: Throwable?) {
                    // Only errors that carry a message produce a toast.
                    e?.message?.let { ToastUtil.getInstance().show(0, it) }
                }
            }

        commonModel.subscribeWithCallback(
            commonModel.commonService.disturbUpdate(RequestParams().build()),
            commonModel.getLifecycle(), callback
        )

    }

    /**
     * setDisturbStatus runs only from the confirm callback, after the open_do_ont_disturb event is
     * logged.
     */
    private fun showDoNotDisturbDialog() {
        val dialog = DoNotDisturbDialog()
        dialog.setConfirm {
            Analytics.thinkingSdk?.track("open_do_ont_disturb", null)
            Analytics.firebaseAnalytics?.logEvent("open_do_ont_disturb", null)
            setDisturbStatus()
        }
        dialog.showDialog(context, null)
    }

    companion object {
        /** The do-not-disturb switch (h_2 kind 3). */
        @JvmStatic
        fun onTopSwitchClick(dialog: MessageMoreFuncDialog, v: View?) {
            // Turning do-not-disturb on asks for confirmation first
            if (!CommonDataStore.instance().storage.getBoolean("disturb_status", false)) {
                dialog.showDoNotDisturbDialog()
            } else {
                dialog.setDisturbStatus()
            }
        }
    }
}
