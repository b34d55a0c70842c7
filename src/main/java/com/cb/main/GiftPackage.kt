package com.cb.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import com.cb.http.model.CommonModel
import com.net.httpworker.entity.common.MainGiftPackage

/**
 * The first-charge gift-package button of the main pages. A tap asks the server for the offer
 * (code ""), as the home feed's gift-package button does; the offer itself arrives as a server push.
 */
class GiftPackage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    companion object {
        @JvmStatic
        fun onGiftPackageClick(button: GiftPackage, data: MainGiftPackage, view: View?) {
            CommonModel((button.context as? LifecycleOwner)?.lifecycle).sendCode("")
        }

        @JvmStatic
        fun onConfirmClick(data: MainGiftPackage, view: View?) {
            CommonModel((view?.context as? LifecycleOwner)?.lifecycle).sendCode("")
        }
    }
}
