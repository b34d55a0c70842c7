/*
 * Shows an ad-close dialog on a transparent window background, sized to full screen width and
 * content height once it starts. Three views from the bound layout get click handlers: the close
 * button goes through ClickListener with this dialog and 0, the confirm button dismisses, and the
 * remove-ads row uses ClickActionListener action 0.
 */
package ui.listeners

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.cb.basics.R
import com.cb.basics.databinding.DialogAdCloseBinding

class AdCloseDialog:Dialog {
    companion object {
        val INITIAL_VALUE = 0
    }

    val mContext: Context

    constructor(mContext: Context) : super(mContext) {
        this.mContext = mContext
    }

    lateinit var dialogBinding:DialogAdCloseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_ad_close)
        // The !! throws if the inflated layout has no view with id root_view, so the binding is
        // never built on a null view.
        dialogBinding= DialogAdCloseBinding.bind(findViewById<View>(R.id.root_view)!!)

        dialogBinding.closeBtn.setOnClickListener(ClickListener(this,INITIAL_VALUE+0))
        dialogBinding.confirmBtn.setOnClickListener { dismiss() }
        dialogBinding.llRemoveAds.setOnClickListener(ClickActionListener(0))

    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
    }
}
