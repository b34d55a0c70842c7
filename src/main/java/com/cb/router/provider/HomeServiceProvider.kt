/*
 * Opens the super-like dialog through the IHomeService at "/home/service", which is looked up once
 * on the first call and then kept.
 */
package com.cb.router.provider

import android.content.Context
import com.cb.router.service.IHomeService
import router.RouterHolder

object HomeServiceProvider {

    private val service: IHomeService by lazy {
        RouterHolder.build("/home/service").navigation() as IHomeService
    }

    fun showSuperLikeDialog(context: Context) = service.showSuperLikeDialog(context)
}
