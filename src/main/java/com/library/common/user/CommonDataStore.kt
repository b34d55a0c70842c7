package com.library.common.user

/** Local data shared by the chat screens (do-not-disturb ...). */
object CommonDataStore {
    val storage = PrefsUtil("common_data")

    @JvmStatic
    fun instance(): CommonDataStore = this
}
