/*
 * Builds one OkHttpClient and one Retrofit instance at construction, then creates service
 * interfaces from them. Every request gets app id and platform headers from HeaderInterceptor and
 * goes to AppConfig.baseUrl. Bodies are parsed with Gson, and calls may return RxJava 2 types.
 */
package app.network

import app.http.HeaderInterceptor
import config.AppConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    @JvmField
    var okHttpClient: OkHttpClient? = null
    @JvmField
    var retrofit: Retrofit? = null

    companion object {
        @JvmField
        @Volatile
        var instance: RetrofitClient? = null
    }
    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE keeps the interceptor in the chain but makes it log nothing.
        loggingInterceptor.level= HttpLoggingInterceptor.Level.NONE
        // Connecting may take up to 20 seconds, and reads and writes 30 seconds each; OkHttp
        // retries silently on connection failure.
        okHttpClient = OkHttpClient.Builder()
            //添加日志拦截器
            .addInterceptor(loggingInterceptor)
            .addInterceptor(HeaderInterceptor(AppConfig.appId, AppConfig.platform))
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .client(okHttpClient!!)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    }
    fun <T> createService(c: Class<T>?): T {
        // retrofit is set in init, so the !! fails only if a caller has cleared the public field.
        return retrofit!!.create(c)
    }
}
