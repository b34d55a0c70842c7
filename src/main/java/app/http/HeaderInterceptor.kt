package app.http

import app.device.DeviceIdProvider
import app.session.UserSession
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the session token and the app and device headers to every request. */
class HeaderInterceptor(private val appId: Int, private val platform: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("token", UserSession.getToken())
            .header("app-id", appId.toString())
            .header("platform", platform)
            .header("device-id", DeviceIdProvider.getDeviceId())
            .build()
    )
}
