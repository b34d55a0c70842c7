package app.network

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs the request on the repository's executor and delivers the result on the main thread. */
class RequestTransformer<T>(private val repository: RequestRepository) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.subscribeOn(Schedulers.from(repository.executor)).observeOn(AndroidSchedulers.mainThread())
}
