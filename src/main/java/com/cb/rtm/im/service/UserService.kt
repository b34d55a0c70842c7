/*
 * Declares login state and user records: setting, fetching and deleting an IMUser, logging in and
 * out, applying a ConversationProvider, and fetching user info through a UserInfoCallback, with
 * UserServiceImpl named as the implementation.
 */
package com.cb.rtm.im.service

import inject.ImplementedBy
import com.cb.rtm.im.service.impl.UserServiceImpl
import app.chat.listener.ConversationProvider
import app.message.IMUser
import callback.UserInfoCallback

@ImplementedBy(impl = UserServiceImpl::class)
interface UserService {

    fun setUser(uid: IMUser?)

    fun getUser(userId: String?): IMUser?

    fun getLoginUserId(): String?

    fun isLogin(): Boolean

    fun logout()

    fun setupUserConfig(provider : ConversationProvider?)

    fun login(userId: String?, channelId: String?)

    fun deleteUser(user: IMUser?)

    fun getUserInfo(userId: String?, callback: UserInfoCallback?)

}
