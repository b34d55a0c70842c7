/*
 * Logs the user out on the main thread and then opens the login screen. It first reads four
 * preference values, wipes all shared preferences, and writes those four values back. Then it logs
 * out of the IM user service, releases RTC and opens the login route as a new, cleared task. The
 * reads must come before the clear, or only defaults would be written back.
 */
package com.cb.mineui.util

import android.content.Intent
import router.RouterHolder
import com.cb.rtc.RtcManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.session.UserSession

/**
 * logout -> clear data -> return to loginActivity
 */
fun logoutAndRedirectToLogin() {
    // Each call builds its own scope on Main that is tied to no lifecycle, so the function returns
    // at once and the work runs later.
    CoroutineScope(Dispatchers.Main).launch {
        // Keep these values across the clear
        val userSession = UserSession.getInstance()
        val isShowDiscover = userSession.preferences.getBoolean("is_show_discover", false)
        val msgedAnchorIdList = userSession.preferences.getString("msged_anchor_ids", "")
        val calledAnchorIdList = userSession.preferences.getString("called_anchor_ids", "")
        val videoedAnchorIdList = userSession.preferences.getString("videoed_anchor_ids", "")

        // clear all data
        userSession.preferences.sharedPreferences.edit().clear().apply()

        // putting back center data
        userSession.preferences.putBoolean("is_show_discover", isShowDiscover)
        userSession.preferences.putString("called_anchor_ids", calledAnchorIdList)
        userSession.preferences.putString("videoed_anchor_ids", videoedAnchorIdList)
        userSession.preferences.putString("msged_anchor_ids", msgedAnchorIdList)

        IMCore.getService(UserService::class.java).logout()
        RtcManager.getInstance().release()

        // CLEAR_TASK together with NEW_TASK removes the existing activities before login opens, so
        // Back cannot return to a logged-in screen.
        RouterHolder.getInstance().build("/login/activity")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation()
    }
}
