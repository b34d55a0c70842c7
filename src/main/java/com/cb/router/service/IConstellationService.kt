/*
 * Contract for the match page: the unread count, the match state, opening the page and closing its
 * success screen.
 */
package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The match page, served at "/match/service". */
interface IConstellationService : IProvider {
    fun setUnread(count: String)

    fun closeMatchSuccessPage()

    fun currentMatching(): Boolean

    fun openMatchActivity(context: Context)
}
