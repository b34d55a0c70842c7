package com.cb.router.service.program

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.ProgramList

/** Anchor programs (paid acts): the program list dialog in chat or in a call, and the in-call guide. Served at "/program/service". */
interface IProgramService : IProvider {
    fun showProgramDialog(context: Context, anchorId: String?, programList: List<ProgramList>?, isChat: Boolean, callback: IProgramCallback?)

    fun showProgramDialogInCall(
        context: Context, anchorId: String?, programList: List<ProgramList>?, channelName: String?, isChat: Boolean,
        callback: IProgramCallback?,
    )

    fun showProgramGuideDialog(context: Context, always: Boolean)
}

/** Told when the user has ordered a program (the order is placed and paid). */
interface IProgramCallback {
    fun onProgramOrdered(program: ProgramList)
}
