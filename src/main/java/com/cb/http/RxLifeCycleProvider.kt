/*
 * Feeds androidx Lifecycle events into one BehaviorSubject as RxLifecycle ActivityEvents. Rx
 * streams built with either bind method can then end at a chosen event or at the end that matches
 * the current state. The observer is registered on the main thread, and is posted there when the
 * provider is built on another thread. Both transformers read the same subject.
 */
package com.cb.http

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.subjects.BehaviorSubject

/**
 * Turns an androidx Lifecycle into the ActivityEvent stream of RxLifecycle. Without a lifecycle no
 * event comes, so nothing is unbound.
 */
class RxLifeCycleProvider(lifecycle: Lifecycle?) {
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a transformer made
     * after ON_RESUME still knows the screen is resumed.
     */
    private val events = BehaviorSubject.create<ActivityEvent>()

    init {
        if (lifecycle != null) {
            // Each Lifecycle event maps one-to-one to the ActivityEvent of the same name; any
            // other event emits nothing.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> events.onNext(ActivityEvent.CREATE)
                    Lifecycle.Event.ON_START -> events.onNext(ActivityEvent.START)
                    Lifecycle.Event.ON_RESUME -> events.onNext(ActivityEvent.RESUME)
                    Lifecycle.Event.ON_PAUSE -> events.onNext(ActivityEvent.PAUSE)
                    Lifecycle.Event.ON_STOP -> events.onNext(ActivityEvent.STOP)
                    Lifecycle.Event.ON_DESTROY -> events.onNext(ActivityEvent.DESTROY)
                    else -> {}
                }
            }
            // A Lifecycle takes observers on the main thread only.
            if (Looper.myLooper() == Looper.getMainLooper()) lifecycle.addObserver(observer)
            else Handler(Looper.getMainLooper()).post { lifecycle.addObserver(observer) }
        }
    }

    /**
     * The stream ends when the given event is emitted, whatever state the lifecycle is in when
     * binding.
     */
    fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(events, event)

    /**
     * bindActivity ends the stream at the event paired with the latest one. For example, after
     * RESUME it ends at PAUSE, and after CREATE it ends at DESTROY.
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindActivity(events)
}
