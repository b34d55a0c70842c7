/*
 * Shows gifts in two stacked item views, one gift per view at a time, each for its own duration.
 * setGiftAdapter builds both views and starts a single consumer thread. That thread takes gifts
 * from the producer's queue in order, waits until freeItemView finds a view not in use, and calls
 * show. show binds the gift on the UI thread and posts the hide that frees the view again. A
 * view's tag marks it as taken, and only that delayed hide clears it.
 */
package com.ui.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import giftadapter.GiftAnimAdapter;
import giftanim.GiftAnimationItem;

/**
 * Shows the gifts of a call: the producer's queue takes gifts, a consumer thread hands each to the
 * first free of two item views for its duration, in the order they came.
 */
public class GiftLayout extends LinearLayout {

    /** Where gifts are put to be shown. */
    public static class Producer {
        /**
         * Unbounded blocking queue: putting a gift never waits, and the consumer thread blocks on
         * take until a gift arrives.
         */
        public final LinkedBlockingQueue<GiftAnimationItem> queue = new LinkedBlockingQueue<>();
    }

    /** Hears each gift as it is shown. */
    public interface Listener {
        void onGiftShow(GiftAnimationItem item);
    }

    public Producer producer = new Producer();
    public ExecutorService producerExecutor;
    public ExecutorService consumerExecutor;
    public Listener listener;
    public View firstItemView;
    public View secondItemView;
    public GiftAnimAdapter giftAdapter;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftAdapter(GiftAnimAdapter adapter) {
        giftAdapter = adapter;
        removeAllViews();
        firstItemView = adapter.createView(getContext());
        secondItemView = adapter.createView(getContext());
        addView(firstItemView);
        addView(secondItemView);
        // The loop keeps the producer held at this moment, so a Producer assigned to the field
        // later is not read by the running thread.
        Producer queueOwner = producer;
        consumerExecutor = Executors.newSingleThreadExecutor();
        consumerExecutor.execute(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    GiftAnimationItem item = queueOwner.queue.take();
                    View target;
                    // When both views are showing gifts, the thread checks again every 100 ms, so
                    // this gift and every gift behind it wait in order.
                    while ((target = freeItemView()) == null) {
                        Thread.sleep(100);
                    }
                    show(target, item);
                }
            } catch (InterruptedException ignored) {
                // the call screen is closing
            }
        });
    }

    /**
     * Synchronized so the tag check and the tag set happen as one step; when both views are free,
     * the first view is chosen.
     */
    private synchronized View freeItemView() {
        for (View view : new View[]{firstItemView, secondItemView}) {
            if (view != null && view.getTag() == null) {
                // Marks the view as taken before the UI thread binds it, so the next loop cannot
                // pick it again in the meantime.
                view.setTag(Boolean.TRUE);
                return view;
            }
        }
        return null;
    }

    private void show(View view, GiftAnimationItem item) {
        post(() -> {
            // The bind runs later on the UI thread; with no adapter the gift is not drawn, but the
            // delayed hide still frees the view.
            if (giftAdapter == null) return;
            giftAdapter.bind(view, item);
            view.setVisibility(VISIBLE);
            if (listener != null) listener.onGiftShow(item);
        });
        // The delay counts from now, not from when the bind runs. After durationMs the view is
        // hidden and its tag cleared, which frees it for the next gift.
        postDelayed(() -> {
            view.setVisibility(INVISIBLE);
            view.setTag(null);
        }, item.getDurationMs());
    }
}
