package com.cb.mine

import androidx.lifecycle.MutableLiveData
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.model.UserModel
import com.net.httpworker.entity.UserData

/**
 * The mine pages' user record: loaded from the server when the page attaches and saved to the
 * session; userLiveData gets null when the request fails.
 */
class MinePresenter : BaseNoUIPresenter() {

    private val userModel by lazy { UserModel(lifecycle) }

    val userLiveData by lazy { MutableLiveData<UserData?>() }

    fun getUserData() {
        userModel.getUserData(object : UserModel.ResultCallback<UserData> {
            override fun onResult(result: UserData?) {
                result?.let { UserData.saveUser(it) }
                userLiveData.value = result
            }
        })
    }

    override fun start() {
        getUserData()
    }

    override fun onDetach() {
    }
}
