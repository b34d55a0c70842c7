/*
 * Shows a toast with the failure's message; apiResult must be an ApiResult.Failure, or the cast
 * throws.
 */
package com.cb.call

import com.cb.http.ApiResult
import com.net.httpworker.entity.CallBaseInfo

internal suspend fun showInvitedCallFailure(
    manager: CallManager,
    apiResult: ApiResult<CallBaseInfo?>
) {
    val message = (apiResult as ApiResult.Failure).message
    CallManager.showToast(message)
}
