/*
 * Implements the program service that ARouter finds at "/program/service". It opens
 * ProgramListDialog with the caller's list, callback and anchor data. It shows ProgramGuideDialog
 * at most once unless forced, keeping a program_guide_shown flag in ConfigCenter's preferences.
 */
package com.cb.programkit

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.program.IProgramCallback
import com.cb.router.service.program.IProgramService
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.ProgramList

@Route(path = "/program/service")
class ProgramServiceImpl : IProgramService {
    override fun init(context: Context?) {
    }

    /**
     * Same as the in-call variant, with a null channel name.
     */
    override fun showProgramDialog(context: Context, anchorId: String?, programList: List<ProgramList>?, isChat: Boolean, callback: IProgramCallback?) =
        showProgramDialogInCall(context, anchorId, programList, null, isChat, callback)

    override fun showProgramDialogInCall(
        context: Context, anchorId: String?, programList: List<ProgramList>?, channelName: String?, isChat: Boolean,
        callback: IProgramCallback?,
    ) {
        // The list and callback are set as fields before showDialog is called, so the dialog
        // already holds them when it starts.
        ProgramListDialog().apply {
            programs = programList
            this.callback = callback
        }.showDialog(context, Bundle().apply {
            putString("anchor_id", anchorId)
            putString("channel_name", channelName)
            putBoolean("is_chat", isChat)
        })
    }

    /** The guide shows once, unless always is set. */
    override fun showProgramGuideDialog(context: Context, always: Boolean) {
        val prefs = ConfigCenter.getInstance().preferences
        if (!always && prefs.getBoolean("program_guide_shown", false)) return
        // The flag is set before the dialog shows, and also when always is true, so a forced
        // showing still counts as the one showing.
        prefs.putBoolean("program_guide_shown", true)
        ProgramGuideDialog().showDialog(context, null)
    }
}
