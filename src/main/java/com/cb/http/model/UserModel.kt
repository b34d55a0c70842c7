/*
 * Groups user requests: each method packs its arguments into RequestParams, calls one Retrofit
 * service and passes the call, the optional lifecycle and an observer to subscribeWithCallback.
 * Every service is created lazily from the shared RetrofitClient, which is built on first use if
 * absent. Blocking chains two calls, blockUser then getBlockInfo, so callers learn the resulting
 * state through BlockCallback.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.CardApi
import app.api.ConfigApi
import app.api.FriendApi
import app.api.LoginApi
import app.api.UserAccountApi
import app.api.UserApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.http.BaseResponse
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.AppConfigData
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.ServiceType
import com.net.httpworker.entity.UserData
import com.net.httpworker.entity.anchor.AnchorData

class UserModel(var lifecycle: Lifecycle? = null) : RequestRepository() {

    /**
     * Receives the block state from getBlockInfo, or null when that request fails.
     */
    interface BlockCallback {
        fun onBlock(block: Block?)
    }
    /**
     * Simpler callback that the observer adapters feed with response data or null.
     */
    interface ResultCallback<T> {
        fun onResult(result: T?)
    }

    /**
     * Each service repeats the same create-if-absent step on RetrofitClient.instance, so whichever
     * is read first builds the client.
     */
    private val configService: ConfigApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()

        RetrofitClient.instance!!.createService(ConfigApi::class.java)
    }

    /**
     * The renamed getter leaves getUserService below free on the JVM.
     */
    @get:JvmName("userServiceValue")
    val userService: UserApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(UserApi::class.java)
    }

    /**
     * Unlike the delegated services, this exposes the Lazy itself; callers get the LoginApi
     * through .value.
     */
    val loginService = lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(LoginApi::class.java)
    }

    private val profileService: UserAccountApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(UserAccountApi::class.java)
    }

    val friendService: FriendApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(FriendApi::class.java)
    }

    /**
     * Renamed so getPaymentStrategyService below does not clash with the generated getter.
     */
    @get:JvmName("paymentStrategyServiceValue")
    private val paymentStrategyService: CardApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(CardApi::class.java)
    }

    /** The other names callers give the services. */
    fun getUserService() = userService
    fun userApi() = userService
    val api get() = userService
    val accountApi = lazy { profileService }
    fun getPaymentStrategyService() = paymentStrategyService

    /**
     * Sends the page number under "page" to getBlockList and reports through the given observer.
     */
    fun loadAnchorList(page: Int, callback: ResponseObserver<AnchorListData>?) {
        val params = RequestParams().also {
            it.put(page, "page")
        }
        subscribeWithCallback(userService.getBlockList(params.build()), lifecycle, callback)
    }

    /**
     * Only a non-null id other than the text "null" is added, and toInt throws
     * NumberFormatException for a non-numeric id before any request starts.
     */
    fun blockUser(blockId: String?, callback: BlockCallback?) {
        val params = RequestParams().also {
            if (blockId != null && blockId != "null")
                it.put(blockId.toInt(), "block_id")
        }

        // Whatever the outcome, the block state is re-read afterwards
        subscribeWithCallback(userService.blockUser(params.build()), lifecycle, object : ResponseObserver<Any>(null) {
            override fun handleResponse(response: BaseResponse<Any>?) {
                getBlockInfo(blockId,callback)
            }

            override fun handleError(e: Throwable?) {
                getBlockInfo(blockId,callback)
            }
        })
    }

    /**
     * Sends the four identifiers to unlockBlurMsg on the CardApi service; unlike most methods
     * here, the observer is required.
     */
    fun loadBlurMessage(anchorId: Int,videoId: Int,messageId:String,cardType: String, observer: ResponseObserver<BlurMsgEntity>) {
        val params = RequestParams().also {
            it.put(anchorId, "anchor_id")
            it.put(messageId, "message_id")
            it.put(videoId, "video_id")
            it.put(cardType, "card_type")
        }
        subscribeWithCallback(paymentStrategyService.unlockBlurMsg(params.build()), lifecycle, observer)
    }

    /**
     * Sends an empty parameter set; only the lifecycle and callback vary.
     */
    fun getAppConfig(callback: ResponseObserver<AppConfigData>?) {
        val params = RequestParams()

        subscribeWithCallback(configService.getAppConfig(params.build()), this.lifecycle, callback)
    }

    fun getFavLanguage(callback: ResponseObserver<FavLanguage>?) {
        val params = RequestParams()

        subscribeWithCallback(profileService.getNewLanguage(params.build()), this.lifecycle, callback)
    }

    /**
     * UserDataObserver turns the result into a ResultCallback call, so a null callback makes the
     * request silent.
     */
    fun getUserData(callback: ResultCallback<UserData>?) {
        val params = RequestParams()
        subscribeWithCallback(userService.getKisChatUserInfo(params.build()), lifecycle, UserDataObserver(callback))
    }

    /**
     * Passes the id as "be_like" to getNewProfile; fetchAnchorInfo sends the same field to
     * getKisChatProfile instead.
     */
    fun getAnchorDetail(beLike: Int, callback: ResponseObserver<AnchorData>?) {
        val params = RequestParams().also {
            it.put(beLike, "be_like")
        }
        subscribeWithCallback(userService.getNewProfile(params.build()), lifecycle, callback)
    }

    fun fetchAnchorInfo(beLike: Int, callback: ResponseObserver<AnchorData>?) {
        subscribeWithCallback(userService.getKisChatProfile(RequestParams().put(beLike, "be_like").build()), lifecycle, callback)
    }

    fun getServiceType(source:String,listener: ResponseObserver<ServiceType>) {
        val params = RequestParams().also {
            it.put(source, "source")
        }
        subscribeWithCallback(userService.getGameJump(params.build()), lifecycle, listener)
    }

    /**
     * userId must be numeric: toInt throws for anything else, before the request is made.
     */
    fun likeUser(userId: String,source:String, callback: ResponseObserver<Any>?) {
        val params = RequestParams().also {
            it.put(userId.toInt(), "be_like")
            it.put(source, "source_page")
        }

        subscribeWithCallback(userService.likeProfile(params.build()), lifecycle, callback)
    }


    /**
     * The language code goes under "favorite_language" to setLanguage on the account service.
     */
    fun saveFavLanguage(code: String, callback: ResponseObserver<Any>?) {
        val params = RequestParams().also {
            it.put(code, "favorite_language")
        }

        subscribeWithCallback(profileService.setLanguage(params.build()), this.lifecycle, callback)
    }

    /**
     * Same id rule as blockUser; with no usable id the request carries no block_id.
     */
    fun getBlockInfo(blockId: String?, callback: BlockCallback?) {

        val params = RequestParams().also {
            if (blockId != null && blockId != "null")
                it.put(blockId.toInt(), "block_id")
        }

        subscribeWithCallback(userService.checkBlock(params.build()), lifecycle, object : ResponseObserver<Block>(null) {
            // On success the callback gets the Block, or null when the body has no data.
            override fun handleResponse(response: BaseResponse<Block>?) {
                val block = response?.data
                // Stamps the requested id onto the Block before the callback sees it: blockId "42"
                // gives uid "42".
                block?.uid = blockId
                callback?.onBlock(response?.data)
                response?.data?.blockedByMe
                response?.data?.youBlocked
            }

            override fun handleError(e: Throwable?) {
                callback?.onBlock(null)
            }
        })
    }
}
