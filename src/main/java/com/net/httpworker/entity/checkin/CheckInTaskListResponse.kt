package com.net.httpworker.entity.checkin

/**
 * The daily check-in: whether it is open, whether the user has checked in today, and the days.
 */
data class CheckInTaskListResponse(
    val funcOpen: Int,
    val hasSignIn: Int,
    val taskList: MutableList<CheckInTask>?,
)
