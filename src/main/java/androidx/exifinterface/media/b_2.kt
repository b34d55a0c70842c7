package androidx.exifinterface.media

import executor.AppExecutors
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The app's own io-to-main helper, under its outlined name: work on the shared pool, result on the main thread. */
object b_2 {
    @JvmStatic
    fun <T> a(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.from(AppExecutors.threadPool)).observeOn(AndroidSchedulers.mainThread())
}
