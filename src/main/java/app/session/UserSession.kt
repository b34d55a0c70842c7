package app.session

import com.library.common.user.PrefsUtil

/**
 * The logged-in user, kept in the "user_session" preferences file: the session token (key
 * "user_token", sent as the "token" header), the user's id and profile values that
 * UserData.saveUser writes with [set] under the KEY_ names below. A logout clears the file.
 */
object UserSession {
    const val KEY_TOKEN = "user_token"
    const val KEY_USER_ID = "user_id"
    const val KEY_USER_NAME = "user_name"
    const val KEY_AVATAR = "user_avatar"
    const val KEY_VIP = "is_vip"
    const val KEY_GENDER = "gender"
    const val KEY_LOGIN_TYPE = "login_type"
    const val KEY_USER_TYPE = "user_type"
    const val KEY_CHANNEL_TYPE = "channel_type"
    const val KEY_GUEST = "is_guest"
    const val KEY_RESTRICTED_MODE = "restricted_mode"
    const val KEY_UTM_CONTENT = "utm_content"
    const val KEY_UTM_MEDIUM = "utm_medium"

    @JvmField
    val store = PrefsUtil("user_session")
    val storage: PrefsUtil get() = store
    val prefs: PrefsUtil get() = storage
    val preferences: PrefsUtil get() = storage

    @get:JvmName("instanceRef")
    val instance: UserSession get() = this

    fun instance(): UserSession = this

    @JvmStatic
    fun getInstance(): UserSession = this

    fun current(): UserSession = this

    /** Stores a session value by its type (null removes it). */
    fun set(key: String, value: Any?) = store.put(key, value)

    fun getToken(): String = store.getString(KEY_TOKEN)

    fun token(): String = getToken()

    fun isLogin(): Boolean = getToken().isNotEmpty()

    @get:JvmName("userIdValue")
    val userId: String get() = getUserId()

    fun getUserId(): String = store.getString(KEY_USER_ID)

    @get:JvmName("uidValue")
    val uid: String get() = getUserId()

    fun getUid(): String = getUserId()

    /** The id the user's own chat messages carry as sender. */
    fun getUUID(): String = getUserId()

    fun getUserName(): String = store.getString(KEY_USER_NAME)

    fun getAvatar(): String = store.getString(KEY_AVATAR)

    @get:JvmName("isVipValue")
    val isVip: Boolean get() = isVip()

    fun isVip(): Boolean = store.getBoolean(KEY_VIP)

    fun gender(): Int = store.getInt(KEY_GENDER)

    fun getLoginType(): Int = store.getInt(KEY_LOGIN_TYPE)

    fun getUserType(): Int = store.getInt(KEY_USER_TYPE)

    fun getChannelType(): Int = store.getInt(KEY_CHANNEL_TYPE)

    fun isGuest(): Boolean = store.getBoolean(KEY_GUEST)

    fun isRestrictedMode(): Boolean = store.getBoolean(KEY_RESTRICTED_MODE)

    fun getUtmContent(): String = store.getString(KEY_UTM_CONTENT)

    fun getUtmMedium(): String = store.getString(KEY_UTM_MEDIUM)
}
