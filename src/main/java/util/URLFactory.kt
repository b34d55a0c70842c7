package util

import config.AppConfig

/** Addresses of the server's own web pages. */
object URLFactory {
    /** The user's purchase record page. */
    @JvmStatic
    fun getRecordUrl(): String = AppConfig.serverUrl + "/new_h5/#/purchase_record"
}
