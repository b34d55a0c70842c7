/*
 * Runs a match flow: match() waits three seconds, then requests a constellation user list and
 * publishes its first anchor, or null on error, to matchedAnchorLiveData. getMatchedAnchor loads
 * details for one anchor into matchedAnchorInfoData, and matchHistory fills matchHistoryData. Each
 * resume reloads the user's data and saves it through SaveUserListener. The models are built
 * lazily from the presenter's lifecycle.
 */
package com.cb.match

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.HomeModel
import com.cb.http.model.UserModel
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.MatchAnchorInfo
import com.net.httpworker.entity.UserData
import com.net.httpworker.entity.anchor.AnchorBean
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.base.BaseView

class MatchingPresenter : BaseUIPresenter<BaseView>() {

    private var dayBoxCountDown: Disposable? = null
    /**
     * Built on first use, so nothing is created until a request is made.
     */
    private val homeModel: HomeModel by lazy { HomeModel(lifecycle) }
    val matchedAnchorLiveData: MutableLiveData<ConstellationUserList.ConstellationAnchor> by lazy { MutableLiveData<ConstellationUserList.ConstellationAnchor>() }
    val matchedAnchorInfoData: MutableLiveData<MatchAnchorInfo> by lazy { MutableLiveData<MatchAnchorInfo>() }
    private val userModel: UserModel by lazy { UserModel(lifecycle) }
    val matchHistoryData: MutableLiveData<List<AnchorBean>> by lazy { MutableLiveData<List<AnchorBean>>() }

    /**
     * Saves the user only when data is non-null; a null result is dropped.
     */
    class SaveUserListener : UserModel.ResultCallback<UserData> {
        override fun onResult(data: UserData?) {
            data?.let { UserData.saveUser(it) }
        }
    }

    override fun start() {
    }

    /**
     * Runs on every resume, so the saved user is refreshed each time the screen returns.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getUserInfoData()
    }

    override fun onDetach() {
        dayBoxCountDown?.dispose()
    }

    private fun startMatch() {
        homeModel.requestConstellationUsers(object : ResponseObserver<ConstellationUserList>(null) {
            override fun handleResponse(response: BaseResponse<ConstellationUserList>?) {
                // Only the first entry is kept; an empty or missing list publishes null, the same
                // as an error, so observers cannot tell an empty result from a failure.
                matchedAnchorLiveData.value = response?.data?.list?.firstOrNull()
            }

            override fun handleError(e: Throwable?) {
                matchedAnchorLiveData.value = null
            }
        })
    }

    fun matchHistory() {
        val listener = object : ResponseObserver<AnchorListData>(null) {
            override fun handleResponse(response: BaseResponse<AnchorListData>?) {
                matchHistoryData.value = response?.data?.list
            }

            // Errors leave the last published history unchanged.
            override fun handleError(e: Throwable?) {
            }
        }
        val params = RequestParams()
        userModel.subscribeWithCallback(userModel.getUserService().getMatchHistory(params.build()), userModel.lifecycle, listener)
    }

    fun match() {
        // Wait three seconds before requesting a match
        viewModelScope.launch {
            // Runs in viewModelScope, so clearing the scope during the delay cancels the request,
            // and each call to match starts its own request.
            delay(3000L)
            startMatch()
        }
    }


    fun getMatchedAnchor(anchorId: Int) {
        val listener = object : ResponseObserver<MatchAnchorInfo>(null) {
            override fun handleResponse(response: BaseResponse<MatchAnchorInfo>?) {
                matchedAnchorInfoData.value = response?.data
            }

            override fun handleError(e: Throwable?) {
                // Clears any earlier anchor info, so observers see null on failure.
                matchedAnchorInfoData.value = null
            }
        }
        val params = RequestParams()
        params.put(anchorId, "type")

        userModel.subscribeWithCallback(userModel.getUserService().getMatchAnchorInfo(params.build()), userModel.lifecycle, listener)

    }

    private fun getUserInfoData() {
        userModel.getUserData(SaveUserListener())
    }

}
