/*
 * Holds the IM login state and a cache of users by uid. login records the user id at once and sets
 * the login flag only when the RTM client reports success. logout clears the id, the flag and the
 * cache, and resets the provider. getUserInfo answers from the cache when it can; otherwise it
 * asks the provider set by setupUserConfig on a worker thread, then caches the result and returns
 * it through ThreadPool.post.
 */
package com.cb.rtm.im.service.impl

import app.chat.listener.ConversationProvider
import app.message.IMUser
import callback.UserInfoCallback
import com.cb.rtm.RtmManager
import com.cb.rtm.im.service.UserService
import com.library.common.handler.ThreadPool
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * The IM user: RTM login and logout, and the cache of peers' names and avatars, which the
 * provider set in setupUserConfig looks up.
 */
class UserServiceImpl : UserService {
    private val users = ConcurrentHashMap<String, IMUser>()
    private var provider: ConversationProvider? = null

    @Volatile
    private var loginUserId: String? = null

    @Volatile
    private var login = false

    override fun setUser(uid: IMUser?) {
        // A user without a uid is ignored, and a later user with the same uid replaces the earlier
        // one.
        uid?.uid?.let { users[it] = uid }
    }

    override fun getUser(userId: String?): IMUser? = userId?.let { users[it] }

    override fun getLoginUserId(): String? = loginUserId

    override fun isLogin(): Boolean = login

    override fun logout() {
        RtmManager.getInstance().client?.logout(null)
        login = false
        loginUserId = null
        users.clear()
        provider?.reset()
    }

    override fun setupUserConfig(provider: ConversationProvider?) {
        this.provider = provider
    }

    /**
     * Logs the RTM client in as userId with the RTM token (the second argument).
     */
    override fun login(userId: String?, channelId: String?) {
        // With no RTM client or no user id nothing changes, so loginUserId keeps its earlier
        // value.
        val client = RtmManager.getInstance().client ?: return
        if (userId.isNullOrEmpty()) return
        loginUserId = userId
        client.login(channelId, userId, object : ResultCallback<Void?> {
            override fun onSuccess(result: Void?) {
                login = true
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                login = false
            }
        })
    }

    override fun deleteUser(user: IMUser?) {
        user?.uid?.let { users.remove(it) }
    }

    override fun getUserInfo(userId: String?, callback: UserInfoCallback?) {
        val cached = getUser(userId)
        // A null or empty id is answered at once with whatever the cache holds, without asking the
        // provider.
        if (cached != null || userId.isNullOrEmpty()) {
            callback?.onResult(cached)
            return
        }
        ThreadPool.execute {
            val user = provider?.findConversation(userId)
            // A null provider or an unknown user gives null, which setUser ignores; the callback
            // still receives that null.
            setUser(user)
            ThreadPool.post { callback?.onResult(user) }
        }
    }
}
