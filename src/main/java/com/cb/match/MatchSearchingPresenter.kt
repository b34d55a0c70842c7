/*
 * Runs the background work of a matching screen. On start, a logged-in user waits three seconds
 * before a constellation-user request is sent. The result is published to LiveData: the full list
 * info, its first anchor, or a failure message. A waiting count in waitGirlLiveData is seeded or
 * nudged at random once per start. The coroutine job is stored so onDetach can cancel it.
 */
package com.cb.match

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ResponseObserver
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.HomeModel
import com.net.httpworker.entity.ConstellationUserList
import kotlin.ranges.random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session.UserSession

class MatchSearchingPresenter : BaseNoUIPresenter() {

    private var job: Job? = null

    //金星匹配接口
    private val homeModel by lazy {
        HomeModel(lifecycle)
    }

    //金星匹配结果
    val matchedAnchorLiveData by lazy {
        MutableLiveData<ConstellationUserList.ConstellationAnchor>()
    }

    //金星信息
    val matchedAnchorInfo by lazy {
        MutableLiveData<ConstellationUserList>()
    }

    //匹配失败
    val matchFailed by lazy {
        MutableLiveData<String>()
    }

    //等待心动的女生
    val waitGirlLiveData by lazy { MutableLiveData<Int>() }

    override fun onDetach() {
        job?.cancel(null)
    }

    /**
     * The first call picks a value in 500..600, for example 550. Later calls add a step: at 550
     * the range is -50..50; at 620 it is -50..0, so the count drifts down; at 350 it is 0..50, so
     * it drifts up.
     */
    fun randomGirlMatchNum() {
        waitGirlLiveData.run {
            val interval = if (value == null) {
                500..600
            } else {
                val start = if (value!! >= 400) {
                    -50
                } else 0
                val end = if (value!! < 600) {
                    50
                } else 0
                start..end
            }
            value = value?.plus(interval.random()) ?: interval.random()
        }
    }

    override fun start() {
        // A logged-in user waits three seconds and then requests a match (the request needs the
        // session token). The count update runs after that wait.
        job = viewModelScope.launch {
            if (UserSession.getInstance().isLogin()) {
                delay(3000)
                startMatch()
            }
            randomGirlMatchNum()
        }
    }

    fun startMatch() {
        val callback = object :
            ResponseObserver<ConstellationUserList>(null) {

            override fun handleError(e: Throwable?) {
                // A null throwable posts null as the failure message.
                matchFailed.value = e?.message
            }

            override fun handleResponse(response: BaseResponse<ConstellationUserList>?) {
                if (response == null) return
                if (response.isSuccess) {
                    matchedAnchorInfo.value = response.data
                    // Only the first anchor is published. An empty or null list leaves
                    // matchedAnchorLiveData unchanged, while matchedAnchorInfo has already
                    // received the data.
                    response.data?.list?.run {
                        if (isNotEmpty()) {
                            matchedAnchorLiveData.value = get(0)
                        }
                    }
                } else {
                    matchFailed.value = response.errorMsg
                }
            }
        }
        homeModel.requestConstellationUsers(callback)
    }

}
