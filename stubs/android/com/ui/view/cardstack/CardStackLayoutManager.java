// Part of the card-stack replacement (com.ui.view.cardstack; the library is not served here), written from its
// callers: lays the adapter's items out as a stack of cards, each filling the view. The top card is the item at
// getTopPosition(); up to visibleCount cards show, each lower one scaled by scaleInterval and peeking out on the
// stackFrom side. A horizontal drag moves and tilts the top card (up to maxDegree); let go past swipeThreshold of the
// width in an allowed direction, it is swiped away and the next card comes up, else it springs back.
// scrollToPosition / smoothScrollToPosition bring a card to the top. The listener hears each step.
package com.ui.view.cardstack;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rb.a_2;

/**
 * Layout and scrolling share two pieces of state: topPosition, which runs from 0 up to the item
 * count and equals it once every card is swiped, and dragOffset, the top card's horizontal shift
 * in pixels, clamped to 1.5 widths by scrollHorizontallyBy. onLayoutChildren rebuilds the stack
 * from these on each pass, so swipeTo and scrollToPosition only change them and request layout.
 * onScrollStateChanged decides between swipe and spring-back once scrolling goes idle, then clears
 * dragOffset. announcedTop keeps the listener from hearing the same top position twice in a row,
 * and changing the adapter resets all three.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final a_2 listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.horizontal;
    private boolean canScrollHorizontal = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private int topPosition;
    private int dragOffset;
    private int announcedTop = -1;

    public CardStackLayoutManager(Context context, a_2 listener) {
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        this.visibleCount = visibleCount;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        topPosition = 0;
        dragOffset = 0;
        announcedTop = -1;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && swipeableMethod.canSwipeManually() && topPosition < getItemCount();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) {
            topPosition = count;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int last = Math.min(count, topPosition + visibleCount) - 1;
        // lowest card first, so the top card is drawn over the others
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + width, getPaddingTop() + height);
            place(card, position - topPosition, width, height);
        }
        announceTop();
    }

    private void place(View card, int depth, int width, int height) {
        float scale = (float) Math.pow(scaleInterval, depth);
        card.setScaleX(scale);
        card.setScaleY(scale);
        float peekX = width * (1 - scale) / 2;
        float peekY = height * (1 - scale) / 2;
        card.setTranslationY(stackFrom == StackFrom.Bottom ? peekY : stackFrom == StackFrom.Top ? -peekY : 0);
        card.setTranslationX(stackFrom == StackFrom.Right ? peekX : stackFrom == StackFrom.Left ? -peekX : 0);
        card.setRotation(0);
        if (depth == 0 && width > 0) {
            card.setTranslationX(dragOffset);
            card.setRotation(maxDegree * Math.max(-1f, Math.min(1f, (float) dragOffset / width)));
        }
    }

    private void announceTop() {
        if (listener != null && topPosition < getItemCount() && announcedTop != topPosition) {
            announcedTop = topPosition;
            listener.d(topPosition);
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        if (dx == 0 || width == 0) {
            return 0;
        }
        int limit = width * 3 / 2;
        int next = Math.max(-limit, Math.min(limit, dragOffset - dx));
        int moved = dragOffset - next;
        dragOffset = next;
        View top = topCard();
        if (top != null) {
            top.setTranslationX(dragOffset);
            top.setRotation(maxDegree * Math.max(-1f, Math.min(1f, (float) dragOffset / width)));
        }
        if (listener != null && moved != 0) {
            listener.a();
        }
        return moved;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || dragOffset == 0) {
            return;
        }
        Direction direction = dragOffset > 0 ? Direction.Right : Direction.Left;
        boolean swiped = Math.abs(dragOffset) >= getWidth() * swipeThreshold && directions.contains(direction);
        dragOffset = 0;
        if (swiped) {
            swipeTo(topPosition + 1);
        } else {
            if (listener != null) {
                listener.e();
            }
            requestLayout();
        }
    }

    private void swipeTo(int position) {
        int target = Math.max(0, Math.min(position, getItemCount()));
        if (target == topPosition) {
            return;
        }
        boolean forward = target > topPosition;
        topPosition = target;
        if (listener != null) {
            listener.f();
            if (forward) {
                listener.b();
            } else {
                listener.c();
            }
        }
        requestLayout();
    }

    @Override
    public void scrollToPosition(int position) {
        dragOffset = 0;
        topPosition = Math.max(0, Math.min(position, getItemCount()));
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (swipeableMethod.canSwipeAutomatically()) {
            dragOffset = 0;
            swipeTo(position);
        }
    }
}
