package app.network

import android.os.Bundle

/**
 * The app's start-up hooks, registered by the Application in ResponseListeners: a failed response's
 * code is routed to its dialog, and a re-login or an invalid token goes back to the login screen.
 */
abstract class AppStartup : OnRequestListener {
    abstract fun initBackground()
    abstract fun routeTo(path: String?, bundle: Bundle?)
    abstract fun navigateToLogin()

    override fun onError(code: String?, bundle: Bundle?) {
        routeTo(code, bundle)
    }

    override fun onRelogin() {
        navigateToLogin()
    }

    override fun onTokenInvalid() {
        navigateToLogin()
    }
}
