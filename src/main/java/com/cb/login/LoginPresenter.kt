/*
 * Runs the login flows for a screen: account/password login after a numeric id check, backend
 * login with a social access token, launching Google sign-in, and a lookup of the language
 * preference. Results are not returned. They are pushed into LiveData fields that the view
 * observes. A successful login posts to loginLiveData. Error code "7000" and a bad id go to
 * loginErrorCodeLiveData, and other failures go to loginErrorMsgLiveData. A successful backend
 * login also reports a "login" analytics event tagged with how the user signed in.
 */
package com.cb.login

import app.tracking.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import auth.GoogleSignInHelper
import com.alibaba.android.arouter.facade.Postcard
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.cb.http.repository.UserRepo
import com.cb.router.R
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.UserData
import location.LocationProvider
import app.network.RequestParams
import app.network.ResponseObserver
import app.session.UserSession
import router.RouterHolder
import executor.TaskExecutors
import tracking.FbTracker
import rx.transformer.ResponseTransformer

class LoginPresenter : BaseNoUIPresenter() {
    private val userModel by lazy {
        UserModel(null)
    }
    val fbAccessTokenLiveData by lazy {
        MutableLiveData<String>()
    }
    val fbAccessTokenErrorMsg by lazy {
        MutableLiveData<String>()
    }

    /**
     * Receives the UserData from a successful account or social login.
     */
    val loginLiveData by lazy {
        MutableLiveData<UserData>()
    }

    val loginErrorCodeLiveData by lazy {
        MutableLiveData<String>()
    }
    /**
     * Set to null when the request fails with a throwable, otherwise to the server's error
     * message, which may itself be null.
     */
    val loginErrorMsgLiveData by lazy {
        MutableLiveData<String?>()
    }

    val favLanguageLiveData by lazy {
        MutableLiveData<FavAccessToken>()
    }

    /**
     * Routes to the main screen when the reply has no data, when a language is already set (also
     * tracking it), or on any error. Only an unset preference is wrapped in a FavAccessToken and
     * published for the user to choose. It is published with setValue, which LiveData allows only
     * on the main thread.
     */
    fun getFavLogIn() {
        userModel.getFavLanguage(

            object : ResponseObserver<FavLanguage>(null) {
                override fun handleResponse(response: BaseResponse<FavLanguage>?) {
                    // With null data the let block below is skipped, so navigation is triggered
                    // once.
                    if (response?.data == null) { //如果请求数据为空
                        goMainActivity()
                    }

                    response?.data?.let {
                        if (it.isIs_set) {
                            goMainActivity()
                            FbTracker.trackLanguage(it.selectLanguage)
                        } else {
                            val favAccessToken = FavAccessToken().apply {
                                favLanguage = it
                            }
                            // 语言选择
                            favLanguageLiveData.value = favAccessToken
                        }
                    }
                }

                override fun handleError(e: Throwable?) {
                    goMainActivity()
                }
            }


        )

    }

    val accessTokenLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * Maps account-login replies onto the presenter's LiveData; postValue is used, which LiveData
     * accepts from any thread.
     */
    class AccountLoginObserver(private val presenter: LoginPresenter) :
        ResponseObserver<UserData>(null) {
        override fun handleError(e: Throwable?) {
            presenter.loginErrorMsgLiveData.postValue(null)
        }

        override fun handleResponse(response: BaseResponse<UserData>?) {
            if (response != null && response.isSuccess) {
                presenter.loginLiveData.postValue(response.data)
                Analytics.trackEvent("login", mutableMapOf<String, Any>().apply {
                    put("login_type", "account_login")
                })
            } else {
                // 登录失败
                if ("7000".equals(response?.errorCode)) {
                    // Code "7000" is forwarded as the code itself so the view can treat it apart
                    // from messages; any other failure, including a null response, posts the
                    // server's message or null.
                    presenter.loginErrorCodeLiveData.postValue("7000")
                } else {
                    presenter.loginErrorMsgLiveData.postValue(response?.errorMsg)
                }
            }
        }
    }

    fun pwdLogin(userId: String, password: String) {
        // The id must be non-empty, digits only and fit in a Long. For example,
        // "12345678901234567890" passes isDigitsOnly, but toLongOrNull returns null, so it is
        // rejected before any request is made.
        if (userId.isEmpty() || !TextUtils.isDigitsOnly(userId) || userId.toLongOrNull() == null) {
            loginErrorCodeLiveData.postValue("userId is Error")
            return
        }

        run {
            // Parameters, including the location read, are built and the request subscribed on
            // executor 0, not on the caller's thread.
            TaskExecutors.getExecutor(0)
                .execute {
                    val accountObserver = AccountLoginObserver(this@LoginPresenter)
                    val params = RequestParams()
                    // Sent as a Long, so leading zeros are lost: "007" becomes 7.
                    params.put(userId.toLong(), "id")
                    params.put(password, "pwd")
                    params.put(LocationProvider.getInstance().location, "location")
                    userModel.subscribeWithCallback(
                        userModel.loginService.value
                            .loginByAccount(
                                params.build()
                            ), userModel.lifecycle, accountObserver

                    )
                }
        }
    }

    /**
     * 社交平台登录
     */
    fun socialLogin(activity: AppCompatActivity, accessToken: String, type: Int) {
        // Unlike account login, success also stores the type in UserSession. For the analytics
        // event, type 1 maps to "gp_login", 2 to "fb_login" and any other value to
        // "visitor_login".
        val userObserver: ResponseObserver<UserData> = object : ResponseObserver<UserData>(null) {
            override fun handleError(e: Throwable?) {
                loginErrorMsgLiveData.postValue(null)
            }

            override fun handleResponse(response: BaseResponse<UserData>?) {
                if (response != null && response.isSuccess) {
                    // The login's type (1 Google, 2 Facebook), read back under "login_type".
                    UserSession.set(UserSession.KEY_LOGIN_TYPE, type)
                    // 暴露出去
                    loginLiveData.postValue(
                        response.data
                    )

                } else {
                    // 登录失败
                    if ("7000" == response?.errorCode) {
                        loginErrorCodeLiveData.postValue("7000")
                    } else {
                        loginErrorMsgLiveData.postValue(response?.errorMsg)
                    }
                }
                // 1: Google, 2: Facebook
                val loginType: String
                loginType = when (type) {
                    1 -> {
                        "gp_login"
                    }
                    2 -> {
                        "fb_login"
                    }
                    else -> {
                        "visitor_login"
                    }
                }
                if (response != null && response.isSuccess) {
                    Analytics.trackEvent("login", mutableMapOf<String, Any>().apply {
                        put("login_type", loginType)
                    })
                }
            }

        }
        val params = RequestParams()
        params.put(type, "type_id")
        params.put(accessToken, "third_token")
    // The request runs on the caller's thread: the Observable from loginBySocial is composed with
    // ResponseTransformer bound to the activity, then subscribed with userObserver.
    run {
        UserRepo.loginService.value.loginBySocial(
            params.build()
        )
    }
        .run {
            this.compose(
                ResponseTransformer.bind(
                    activity
                )
            )
        }
            .run {
                this.subscribe(
                    userObserver
                )
            }
    }



    /**
     * CLEAR_TASK together with NEW_TASK starts the main activity in a fresh task, removing the
     * login screens from the back stack, with a fade-in transition.
     */
    private fun goMainActivity() {
        val postcard: Postcard = RouterHolder.getInstance().build("/main/activity")
        postcard
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .withTransition(R.anim.image_fade_in, 0)
            .navigation();
    }

    override fun onDetach() {
    }

    override fun start() {

    }

    fun facebookLogin(activity: Activity) {

    }

    /**
     * The sign-out is posted to the main looper, so it runs only after this method has already
     * launched the sign-in intent. The caller's onActivityResult must match request code 9001. If
     * the client or intent is null, nothing starts and no LiveData is updated.
     */
    fun googleLogin(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            GoogleSignInHelper.getInstance(activity).client?.signOut()
        }
        val googleSignInClient: GoogleSignInClient? = GoogleSignInHelper.getInstance(activity).client
        if (googleSignInClient != null) {
            val googleSignInIntent: Intent? = googleSignInClient.getSignInIntent()
            if (googleSignInIntent != null) {
                activity.startActivityForResult(googleSignInIntent, 9001)
            }
        }
    }
    
}
