/*
 * Gathers user-related HTTP calls behind one object that lazily creates a Retrofit service per API
 * interface from the shared RetrofitClient. These calls cover the profile, account data, friends,
 * payment config and album lock. Each request method builds RequestParams, calls one service,
 * binds the resulting stream to an Activity or Lifecycle through a transformer, and subscribes the
 * caller's observer, so results arrive only through that observer. The profile, user and config
 * services are private but exposed through getter functions, which is why their generated getters
 * carry different JVM names. loginService is the only service held as a Lazy object rather than
 * delegated.
 */
package com.cb.http.repository

import android.app.Activity
import androidx.exifinterface.media.b_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.api.AdApi
import app.api.CallApi
import app.api.CardApi
import app.api.ConfigApi
import app.api.FriendApi
import app.api.GeneralApi
import app.api.LoginApi
import app.api.UserAccountApi
import app.api.UserApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.http.BaseResponse
import com.cb.http.RxLifeCycleProvider
import com.net.httpworker.entity.IntimacyExplain
import com.net.httpworker.entity.UnLockAdCarouselBean
import com.net.httpworker.entity.UserData
import com.net.httpworker.entity.anchor.AnchorData
import io.reactivex.Observable
import com.trello.rxlifecycle3.android.ActivityEvent
import java.util.concurrent.ThreadPoolExecutor
import rx.transformer.LifecycleTransformer
import rx.transformer.ResponseTransformer
import executor.AppExecutors

object UserRepo : ResponseTransformer() {
    private val commonService: GeneralApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(GeneralApi::class.java)
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the public
     * getProfileService() function below.
     */
    @get:JvmName("profileServiceValue")
    private val profileService: UserAccountApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(UserAccountApi::class.java)
    }

    /**
     * Without the by keyword this property is the Lazy itself, so callers read loginService.value,
     * and that first read creates the LoginApi service.
     */
    val loginService = lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(LoginApi::class.java)
    }

    @get:JvmName("userServiceValue")
    private val userService: UserApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(UserApi::class.java)
    }
    private val callService: CallApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(CallApi::class.java)
    }

    private val friendService: FriendApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(FriendApi::class.java)
    }
    @get:JvmName("configServiceValue")
    private val configService: ConfigApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(ConfigApi::class.java)
    }
    private val paymentStrategyService: CardApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(CardApi::class.java)
    }
    private val adService: AdApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(AdApi::class.java)
    }


    fun requestFriend(
        peerId: Int,
        lifecycle: Lifecycle?,
        listener: ResponseObserver<IntimacyExplain>,
    ) {
        val params = RequestParams()
        params.put(peerId, "peer_id")
        // Because of the safe call, no subscription happens if the composed stream comes back
        // null; the lifecycle, possibly null, is passed to LifecycleTransformer unchanged.
        friendService.getIntimacyExplain(params.build())
            .compose(LifecycleTransformer(lifecycle))
            ?.subscribe(listener)
    }

    fun getProfileService() = profileService
    fun getConfigService() = configService
    fun requestPayment(beLike: Int?, messageId: String?, listener: ResponseObserver<UnLockAdCarouselBean>) {
        val params = RequestParams()
        // beLike and messageId go into the params as given, null included, with no default
        // substituted, unlike setUserLock.
        params.put(beLike, "be_like")
        params.put(messageId, "message_id")
        paymentStrategyService.getVagueConfig(params.build())
            .compose(ResponseTransformer.forActivity(null)).subscribe(listener)
    }

    fun fetchAnchorData(
        owner: LifecycleOwner?,
        beLike: Int,
        observer: ResponseObserver<AnchorData>,
    ) {
        val params = RequestParams()
        params.put(beLike, "be_like")
        // ensures the shared executor is initialised
        val executor: ThreadPoolExecutor = AppExecutors.threadPool
        // The stream is bound until ActivityEvent.DESTROY; a null owner yields a null lifecycle
        // for RxLifeCycleProvider.
        b_2.a(getUserService().getKisChatProfile(params.build()))
            .compose(RxLifeCycleProvider(owner?.lifecycle).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(observer)
    }

    fun getUserService() = userService

    fun setUserLock(
        lifecycle: Lifecycle?,
        beLike: Int?,
        lockType: String?,
        observer: ResponseObserver<Any>,
    ) {
        val params = RequestParams()
        // Nulls are replaced before sending. A missing beLike is sent as -1, which
        // ReportRepo.reportEvent instead treats as absent, and a missing lockType is sent as an
        // empty string.
        params.put(beLike ?: -1, "be_like")
        params.put(lockType ?: "", "lock_type")
        getUserService().unlockAlbum(params.build())?.compose(LifecycleTransformer(lifecycle))
            ?.subscribe(observer)
    }

    //profile
    /** Callers observe the account data as nullable or not. */
    @Suppress("UNCHECKED_CAST")
    fun <T> fetchProfile(activity: Activity?, observer: ResponseObserver<T>) {
        (getProfileService().getAccount(
            RequestParams().build()
        ) as Observable<BaseResponse<T>>)
            .compose(ResponseTransformer.forActivity(activity)).subscribe(observer)
    }

    fun fetchUserData(activity: Activity?, observer: ResponseObserver<UserData>) {
        val params = RequestParams()

        // No fields are added, so the request goes out with whatever RequestParams.build()
        // produces for empty params.
        getUserService().getKisChatUserInfo(params.build())
            ?.compose(ResponseTransformer.forActivity(activity))?.subscribe(observer)
    }

 fun updateProfile(
        activity: Activity,
        field: Int,
        param: String,
        observer: ResponseObserver<Any>,
    ) {
        val params = RequestParams()
        // field selects the key: 1 nickname, 2 gender, 3 introduction, 4 birthday, 5 pic. Any
        // other value leaves params empty, and the update is still sent.
        when (field) {
            1 -> {
                params.put(param, "nickname")
            }
            2 -> {
                // Gender is sent as a number, so param must parse as an Int: "1" becomes 1, while
                // "male" throws NumberFormatException before any request is made.
                params.put(param.toInt(), "gender")
            }
            3 -> {
                params.put(param, "introduction")
            }
            4 -> {
                params.put(param, "birthday")
            }
            5 -> {
                params.put(param, "pic")
            }
        }
        getProfileService().updateProfile(
            params.build()
        )?.compose(ResponseTransformer.forActivity(activity))?.subscribe(observer)
    }


}
