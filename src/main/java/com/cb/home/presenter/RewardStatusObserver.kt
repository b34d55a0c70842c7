/*
 * Handles the account response requested by FeedPresenter.haveReward. It sets the
 * "user_is_reward_" flag in UserSession storage when the account has rewards. Errors, unsuccessful
 * responses and null data leave the flag unchanged.
 */
package com.cb.home.presenter

import app.network.ResponseObserver

import com.cb.http.BaseResponse
import com.net.httpworker.entity.profile.AccountData

import app.session.UserSession

class RewardStatusObserver : ResponseObserver<AccountData?>(null) {

    public override fun handleError(throwable: Throwable?) {

    }

    override fun handleResponse(response: BaseResponse<AccountData?>?) {
        if (response != null && response.isSuccess) {
            val accountData = response.data ?: return
            // For example, seconds 0 and free_cards 3 give true.
            val needRedDot = accountData.seconds > 0 || accountData.free_cards > 0
            // Only writes when the flag is not already set; this code never clears it.
            if (needRedDot && !UserSession.instance().storage.get("user_is_reward_", false))
                UserSession.instance().storage
                    .put("user_is_reward_", true)
        }
    }
}
