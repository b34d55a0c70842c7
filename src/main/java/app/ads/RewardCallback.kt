/*
 * Handles the reply to a reward report: when the reply carries LookAdReward data, it goes to
 * AdManager.rewardListener if one is set. Request errors are ignored.
 */
package app.ads

import app.reward.AdManager
import com.cb.http.BaseResponse
import com.net.httpworker.response.ad.LookAdReward
import app.network.ResponseObserver

class RewardCallback : ResponseObserver<LookAdReward?>(null) {
    override fun handleResponse(response: BaseResponse<LookAdReward?>?) {
        if (response?.data != null) {
            val reward = response?.data
            if (reward != null) {
                AdManager.rewardListener?.onReward(reward)
            }
        }
    }

    override fun handleError(e: Throwable?) {
    }
}
