/*
 * Inflates the recommended-anchor dialog layout with no parent. It then looks up the anchor list,
 * close button, random-match row and price label by id. The constructor checks all four together
 * and throws if any is missing, so a built binding never holds a null view.
 */
package com.cb.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.main.R;

/**
 * Binding for dialog_recommond_anchor (the recommended-anchors dialog).
 */
public final class DialogRecommondAnchorBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView rvAnchor;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llRandomMatch;
    @NonNull
    public final TextView tvMatchPrice;

    private DialogRecommondAnchorBinding(View rootView) {
        this.rootView = rootView;
        rvAnchor = ViewBindings.findChildViewById(rootView, R.id.rv_anchor);
        ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
        llRandomMatch = ViewBindings.findChildViewById(rootView, R.id.ll_random_match);
        tvMatchPrice = ViewBindings.findChildViewById(rootView, R.id.tv_match_price);
        // One check covers all four views, so the exception message does not say which id was
        // missing.
        if (rvAnchor == null || ivClose == null || llRandomMatch == null || tvMatchPrice == null) {
            throw new NullPointerException("Missing required view of dialog_recommond_anchor");
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRecommondAnchorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes from the XML
        // are not applied at inflation.
        return new DialogRecommondAnchorBinding(inflater.inflate(R.layout.dialog_recommond_anchor, null, false));
    }
}
