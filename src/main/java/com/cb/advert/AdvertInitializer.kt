/*
 * Runs at app startup through androidx.startup and sets up ads in stages. It readies the advert
 * database, then on a pool thread waits for both AppLovin keys, initialises the SDK and loads any
 * cached ad config. It then waits for a login token, fetches fresh config from the server, and
 * preloads ads once the main activity exists. AdConstants is the shared state: parseLocalTopOn
 * fills it from the cached JSON, and parseConfig overwrites it with the server response. Loading
 * the cache before the network call means ids are already set if the request fails.
 */
package com.cb.advert

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.startup.Initializer
import app.ads.AdConstants
import app.ActivityTracker
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.cb.advert.db.AdvertDB
import com.cb.http.BaseResponse
import com.cb.http.model.AdModel
import com.cb.router.RouterInitializer
import com.library.common.handler.ThreadPool
import com.library.common.tool.GsonUtils
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.ad.TopOnConfig
import config.AppConfig
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import app.network.RequestParams
import app.network.ResponseObserver
import app.session.UserSession
import app.date.DateUtils

class AdvertInitializer : Initializer<Unit> {

    /**
     * Created on the first getAdIds call, so no AdModel exists until the login wait has finished.
     */
    private val adModel : AdModel by lazy { AdModel(null) }
    /**
     * Returns quickly because every wait runs on a pool thread; the DAO session must be set up
     * before the delete call uses the database.
     */
    override fun create(context: Context) {
        //完成Advert数据库实例
        AdvertDB.get().initDaoSession(context)
        //删除数据库中过期的广告数据
        AdvertDB.get().deleteAdvertForNoDate(DateUtils.getYmdTime(System.currentTimeMillis()))
        init(context)
    }

    private fun init(context: Context) {
        // Both flags are local and are only set inside their own loops, so each loop acts as a
        // plain wait-until check.
        val exitsMain = AtomicBoolean(false)
        val exitsLogin = AtomicBoolean(false)
        // Each polling loop below ends only once its condition holds (checked every POLL_MILLIS);
        // nothing else stops it, so getAdIds waits for both keys and then a token.
        ThreadPool.execute(Runnable {
            // Wait until both AppLovin keys are available
            while (!exitsMain.get()) {
                val lovinKey = AppConfig.appLovinKey
                // Blank keys become null, so the check below treats an empty key and a missing key
                // alike.
                val mainKey = if(lovinKey.isNullOrEmpty()){null}else{AppConfig.appLovinKey}
                val lovinBackupKey = AppConfig.appLovinBackupKey
                val backupKey = if(lovinBackupKey.isNullOrEmpty()){null}else{AppConfig.appLovinBackupKey}
                if (!mainKey.isNullOrEmpty() && !backupKey.isNullOrEmpty()) {
                    exitsMain.compareAndSet(false, true)
                } else {
                    Thread.sleep(POLL_MILLIS)
                }
            }

            val lovinSdkSettings = AppLovinSdkSettings(context)
            // Verbose SDK logging is on only when logLevel equals 4.
            lovinSdkSettings.setVerboseLogging(AppConfig.logLevel == 4)
            // The mediation provider is set on the instance before initializeSdk is called.
            AppLovinSdk.getInstance(lovinSdkSettings, context).mediationProvider = "max"
            // The callback only logs; ad loading starts later through preAutoAd, not from here.
            AppLovinSdk.initializeSdk(context) { configuration ->
                Log.i("AdvertInitializer", "AppLovin SDK is initialized, start loading ads")
            }
            setAdTestMode(context)
            // Runs before the login wait, so AdConstants holds the cached ids and counts while the
            // token is pending.
            parseLocalTopOn()

            // Wait until the user is logged in
            while (!exitsLogin.get()) {
                if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    exitsLogin.compareAndSet(false, true)
                } else {
                    Thread.sleep(POLL_MILLIS)
                }
            }
            // Reached only after a non-empty token has been seen, so the config request never runs
            // for a logged-out session.
            getAdIds()
        })
    }

    //测试设备
    private fun setAdTestMode(context: Context) {
    }

    /**
     * 拉取广告ID
     */
    private fun getAdIds() {
        val parameter = RequestParams()
        // On success the fetched config replaces the cached JSON that parseLocalTopOn reads next
        // start; preAutoAd runs even when data is null. On error the failure is logged, the cache
        // stays and preload starts with the ids already in AdConstants.
        adModel.subscribeWithCallback(adModel.service.getTopOnConfig(parameter.build()), adModel.lifecycle, object : ResponseObserver<TopOnConfig>(null) {
            override fun handleResponse(response: BaseResponse<TopOnConfig>?) {
                // A null response or null data skips both the parse and the cache write.
                response?.data?.let { ad ->
                    parseConfig(ad)
                    // Stored under the same key that parseLocalTopOn reads.
                    ConfigCenter.getInstance().sPrefsUtil.putString("topon_config", ad.toJson().toString())
                }
                preAutoAd()
            }

            override fun handleError(ex: Throwable?) {
                Log.e("AdvertInitializer", "Ad config request failed", ex)
                preAutoAd()
            }

        })
    }

    /**
     * Overwrites the AdConstants ids, play intervals and play counts with this config.
     */
    private fun parseConfig(ad: TopOnConfig){
        AdConstants.rewardedIds = ad.getRv_ids()
        AdConstants.interstitialIds = ad.getInt_ids()
        ad.getRv_int_ids()
        AdConstants.nativeIds = ad.getNative_ids()
        ad.getSplash()
        ad.getGroup()
        AdConstants.metaPlayInterval = ad.getMeta_play_interval()
        AdConstants.admobPlayInterval = ad.getAdomb_play_interval()
        AdConstants.otherPlayInterval = ad.getOther_play_interval()
        AdConstants.metaRewardedPlayCount = ad.getMeta_rv_play_count()
        AdConstants.admobRewardedPlayCount = ad.getAdomb_rv_play_count()
        AdConstants.otherRewardedPlayCount = ad.getOther_rv_play_count()
        ad.getMeta_rv_int_play_count()
        ad.getAdomb_rv_int_play_count()
        ad.getOther_rv_int_play_count()
        AdConstants.metaInterstitialPlayCount = ad.getMeta_int_play_count()
        AdConstants.admobInterstitialPlayCount = ad.getAdomb_int_play_count()
        AdConstants.otherInterstitialPlayCount = ad.getOther_int_play_count()
        ad.getShow_splash()

        if (!ad.getGroup().isNullOrEmpty()) {
            try {
                val map = mutableMapOf<String,String>()
                // getGroup must hold a JSON object string; a JSONException is printed and leaves
                // the AdConstants values set above as they are.
                val jsonObject = JSONObject(ad.getGroup()!!)
                jsonObject.keys().forEach { key ->
                    map[key] = jsonObject.optString(key)
                }
                !map.isNullOrEmpty()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Makes androidx.startup create RouterInitializer before this initializer.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(RouterInitializer::class.java)
    }

    private fun parseLocalTopOn() {
        // The empty default makes a missing key take the early return.
        val data = ConfigCenter.getInstance().sPrefsUtil.getString("topon_config", "")
        if(data.isNullOrEmpty()) return
        // Any parse failure becomes null, so a corrupt cache is skipped after printing the stack
        // trace.
        val config = try {
            GsonUtils.gson.value.fromJson(data, TopOnConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        config?:return
        parseConfig(config)
    }


    /**
     * Called from both the success and error paths; each call starts its own poller with its own
     * flag.
     */
    private fun preAutoAd(){
        //开启预启动广告
        val exitsMain = AtomicBoolean(false)
        ThreadPool.execute {
            while (!exitsMain.get()) {
                // Checks for the main activity every POLL_MILLIS; once found, preloading is posted
                // to the UI thread and the loop ends.
                val activity = ActivityTracker.instance.getMainActivity()
                if(activity != null){
                    exitsMain.compareAndSet(false,true)
                    ThreadPool.runOnUiThread {
                        preloadAds(activity)
                    }
                } else {
                    Thread.sleep(POLL_MILLIS)
                }
            }
        }

    }

    private companion object {
        /**
         * Shared sleep interval for all three polling loops, e.g. 200 ms, so each waits at most
         * about 0.2 s past its condition.
         */
        const val POLL_MILLIS = 200L
    }

    /**
     * Calls destroy, pause and preload in that order on the provider returned by
     * AdvertFactory.getAdvert().
     */
    private fun preloadAds(activity: Activity) {
        val entity = AdvertFactory.getAdvert()
        entity.destroy(activity)
        AdvertFactory.getAdvert().pause(activity)
        AdvertFactory.getAdvert().preload(activity)
    }

}
