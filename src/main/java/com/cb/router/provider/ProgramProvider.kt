/*
 * Gives other modules access to the program service. The lazy lookup of "/program/service" reaches
 * ProgramServiceImpl's route, and each method passes its arguments straight through.
 */
package com.cb.router.provider

import android.content.Context
import com.cb.router.service.program.IProgramCallback
import com.cb.router.service.program.IProgramService
import com.net.httpworker.entity.ProgramList
import router.RouterHolder

object ProgramProvider {

    private val service: IProgramService by lazy {
        RouterHolder.build("/program/service").navigation() as IProgramService
    }

    /**
     * Passes no channel name; the in-call variant adds one.
     */
    fun showProgramDialog(context: Context, anchorId: String?, programList: List<ProgramList>?, isChat: Boolean, callback: IProgramCallback?) =
        service.showProgramDialog(context, anchorId, programList, isChat, callback)

    fun showProgramDialogInCall(
        context: Context, anchorId: String?, programList: List<ProgramList>?, channelName: String?, isChat: Boolean,
        callback: IProgramCallback?,
    ) = service.showProgramDialogInCall(context, anchorId, programList, channelName, isChat, callback)

    /**
     * With always set to true, the guide shows even if it was shown before.
     */
    fun showProgramGuideDialog(context: Context, always: Boolean) = service.showProgramGuideDialog(context, always)
}
