package app.network;

import com.cb.http.BaseResponse;

import io.reactivex.observers.DisposableObserver;

/**
 * ResponseObserver's two callbacks, declared in Java so that an observer of T may take the
 * response as BaseResponse<T> or BaseResponse<T?>, as its callers do.
 */
public abstract class ResponseHandler<T> extends DisposableObserver<BaseResponse<T>> {
    //处理返回
    public abstract void handleResponse(BaseResponse<T> t);

    //处理错误返回
    public abstract void handleError(Throwable t);
}
