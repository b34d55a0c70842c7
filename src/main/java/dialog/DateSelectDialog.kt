package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cb.base.dialog.BaseCenterDialog
import app.clicklistener.QuickReplyOrDateClickListener
import com.cb.mineui.R
import com.ycuwq.datepicker.date.DatePicker

/**
 * Date picker dialog: year, month and day wheels with a confirm button. Its listener decides what a
 * chosen date does (the confirm click reads the picker through app.clicklistener's date branch).
 */
class DateSelectDialog : BaseCenterDialog() {

    /** Marker for what receives the chosen date; ProfileActivity.BirthdayListener is the one kind. */
    interface OnDateSelectListener

    @JvmField
    var listener: OnDateSelectListener? = null

    var datePicker: DatePicker? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        val root = view as LinearLayout
        datePicker = DatePicker(root.context).also { root.addView(it, 1) }
        root.requireViewById<View>(R.id.btn_cancel).setOnClickListener { dismissDialog() }
        root.requireViewById<View>(R.id.btn_confirm).setOnClickListener(QuickReplyOrDateClickListener(1, this, datePicker))
    }

    override fun initData() {
    }
}
