/*
 * Subscribes RxJava request observables of BaseResponse so that each one passes through
 * RequestTransformer and stops on the lifecycle's DESTROY event. subscribeWithCallback delivers
 * results to a caller's ResponseObserver; when none is given, it falls back to
 * subscribeUntilDestroy with a default RequestCallback. The remaining public methods are aliases
 * for these two. The class also exposes a thread pool whose threads are named by
 * HttpThreadFactory.
 */
package app.network

import androidx.lifecycle.Lifecycle
import com.cb.http.BaseRepository
import com.cb.http.BaseResponse
import com.cb.http.RxLifeCycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class RequestRepository : BaseRepository() {
    /**
     * No core threads and a SynchronousQueue: each task is handed to an idle thread or to a new
     * one, idle threads end after 60 seconds, and a rejected task is dropped without throwing.
     */
    @JvmField
    val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        0, Integer.MAX_VALUE,
        60, TimeUnit.SECONDS, SynchronousQueue(), HttpThreadFactory(), ThreadPoolExecutor.DiscardPolicy()
    )

    /**订阅直到绑定生命周期*/
    fun <T> subscribeUntilDestroy(
        lifecycle: Lifecycle?, request: Observable<out BaseResponse<out T?>?>?
    ) {
        // The cast only drops the wildcard variance; a null request turns the whole chain into a
        // no-op through the safe calls.
        @Suppress("UNCHECKED_CAST") val observable = request as Observable<BaseResponse<T>>?
        val provider = RxLifeCycleProvider(lifecycle)
        observable?.compose(RequestTransformer(this))
        //跟随生命周期，生命周期结束，自动结束订阅
        ?.compose(provider.bindUntilEvent<BaseResponse<T>>(ActivityEvent.DESTROY))
        ?.subscribe(RequestCallback<T>())
    }

    /**订阅执行对应的数据结果回调*/
    fun <T> subscribeWithCallback(
        request: Observable<out BaseResponse<out T?>?>?,
        lifecycle: Lifecycle?,
        observer: ResponseObserver<T>?) {
        // Here the lifecycle binding is composed before RequestTransformer, the reverse of the
        // order in subscribeUntilDestroy.
        @Suppress("UNCHECKED_CAST") val observable = request as Observable<BaseResponse<T>>?
        if (observer == null) {
            // Without an observer the request still runs, with RequestCallback as the subscriber.
            subscribeUntilDestroy(lifecycle, observable)
        } else {
            //绑定生命周期，跟随生命周期结束，自动结束订阅
            observable?.compose<BaseResponse<T>>(RxLifeCycleProvider(lifecycle).bindUntilEvent<BaseResponse<T>>(ActivityEvent.DESTROY))
                ?.compose(RequestTransformer(this))
                ?.subscribe(observer)
        }
    }

    /** The other names callers give subscribeWithCallback and subscribeUntilDestroy. */
    fun <T> request(request: Observable<out BaseResponse<out T?>?>?, lifecycle: Lifecycle?, observer: ResponseObserver<T>?) =
        subscribeWithCallback(request, lifecycle, observer)

    /**
     * The two execute overloads differ only in parameter order, and that order picks the path:
     * request first goes to subscribeWithCallback, lifecycle first to subscribeUntilDestroy.
     */
    fun <T> execute(request: Observable<out BaseResponse<out T?>?>?, lifecycle: Lifecycle?, observer: ResponseObserver<T>?) =
        subscribeWithCallback(request, lifecycle, observer)

    fun <T> execute(lifecycle: Lifecycle?, request: Observable<out BaseResponse<out T?>?>?) = subscribeUntilDestroy(lifecycle, request)

    fun <T> subscribe(lifecycle: Lifecycle?, request: Observable<out BaseResponse<out T?>?>?) = subscribeUntilDestroy(lifecycle, request)

    fun <T> requestSilently(lifecycle: Lifecycle?, request: Observable<out BaseResponse<out T?>?>?) =
        subscribeUntilDestroy(lifecycle, request)

    /**自定义线程名*/
    class HttpThreadFactory : ThreadFactory {
        // Only read and changed inside the synchronized newThread, so one factory names its
        // threads http-thread-0, http-thread-1 and so on without repeats.
        @JvmField
        var threadCount = 0
        @Synchronized
        override fun newThread(runnable: Runnable?): Thread {
            val t = Thread(runnable, "http-thread-" + threadCount)
            threadCount++
            return t
        }
    }
}
