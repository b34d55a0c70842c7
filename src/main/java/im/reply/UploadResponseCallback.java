/*
 * Translates an upload HTTP result into an UploadCallback. A successful response carrying data
 * reports the upload path through onSuccess, and both a failed response and a thrown error report
 * onFailure. The callback may be null, and each branch checks for that.
 */
package im.reply;

import app.network.ResponseObserver;

import com.cb.http.BaseResponse;
import com.net.httpworker.entity.UploadData;

public final class UploadResponseCallback extends ResponseObserver<UploadData> {
    public final UploadCallback callback;

    public UploadResponseCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleResponse(BaseResponse<UploadData> response) {
        UploadData data = response.getData();
        // Both conditions are required, so a response marked successful but carrying no data
        // counts as a failure.
        if (response.isSuccess() && data != null) {
            if (callback != null) {
                callback.onSuccess(data.getUploadPath());
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public final void handleError(Throwable e) {
        e.getMessage();
        if (callback != null) {
            callback.onFailure();
        }
    }
}
