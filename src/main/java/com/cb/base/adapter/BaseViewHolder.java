package com.cb.base.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holder of BaseQuickAdapter, with a setter for a text child.
 */
public class BaseViewHolder extends SuperViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
