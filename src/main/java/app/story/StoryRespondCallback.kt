/*
 * Turns a story network response into a StoryCallback result on the holder's current listener,
 * passing back the ids captured at construction. A thrown error, an unsuccessful response or a
 * response without data reports failure instead.
 */
package app.story

import app.network.ResponseObserver
import app.util.ToastUtil
import com.cb.http.BaseResponse
import com.net.httpworker.entity.StoryRespond

class StoryRespondCallback(@JvmField val presenter: StoryRequestHolder, @JvmField val anchorNrcnId: String, @JvmField val storyId: String) :
    ResponseObserver<StoryRespond?>(null) {
    override fun handleError(e: Throwable?) {
        presenter.listener?.onFailure()
    }

    override fun handleResponse(response: BaseResponse<StoryRespond?>?) {
        if (response != null && response.isSuccess && response.data != null) {
            val storyRespond = response.data!!
            if (storyRespond.isFinish){

            }
            presenter.listener?.onSuccess(anchorNrcnId, storyId)
        } else {
            // Shows the response's error code as a short toast before reporting failure.
            ToastUtil.getInstance().shortShow(0, response!!.errorCode)
            presenter.listener?.onFailure()
        }
    }
}
