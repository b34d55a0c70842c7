package com.net.httpworker.entity

import app.session.UserSession

/**
 * The logged-in user's account, from login and from /v1/user/kisChat/userInfo.
 */
data class UserData(
    val token: String?,
    val diamonds: Int,
    val card_num: Int,
    val whatsapp: String?,
    val showService: Boolean,
    val user: User,
    val user_levels_info: LevelsInfo,
) {
    data class User(
        val id: Long,
        val nickname: String?,
        val avatar: String?,
        val avatar_verify: String?,
        val role: Int,
        /** 2 is a running VIP membership, which ends at vip_expire_at. */
        val vip_state: Int,
        val vip_expire_at: String?,
        val gender: Int,
        val token: String?,
        /** The account is in restricted (review) mode: the main screen shows the review shell. */
        val restricted_mode: Boolean,
    )

    data class LevelsInfo(
        val user_levels: Int,
        val empirical_value: Float,
        /** The experience that the next level needs, as text. */
        val empirical_cur: String,
    )

    companion object {
        /** Keeps the session values that the screens read (id, name, avatar, VIP, token). */
        @JvmStatic
        fun saveUser(data: UserData) {
            val token = data.token ?: data.user.token
            if (!token.isNullOrEmpty()) UserSession.set(UserSession.KEY_TOKEN, token)
            UserSession.set(UserSession.KEY_USER_ID, data.user.id.toString())
            UserSession.set(UserSession.KEY_USER_NAME, data.user.nickname ?: "")
            UserSession.set(UserSession.KEY_AVATAR, data.user.avatar ?: "")
            UserSession.set(UserSession.KEY_VIP, data.user.vip_state == 2)
            UserSession.set(UserSession.KEY_GENDER, data.user.gender)
            UserSession.set(UserSession.KEY_RESTRICTED_MODE, data.user.restricted_mode)
        }
    }
}
