// Part of the card-stack replacement (com.ui.view.cardstack; the library is not served here): the RecyclerView that
// shows a CardStackLayoutManager's stack.
package com.ui.view.cardstack;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
