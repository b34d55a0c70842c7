package app.network

import android.os.Bundle

/** Told by ResponseObserver of every failed response (bundle holds "error_msg"). */
interface OnRequestListener {
    fun onError(code: String?, bundle: Bundle?)
    fun onRelogin()
    fun onTokenInvalid()
}
