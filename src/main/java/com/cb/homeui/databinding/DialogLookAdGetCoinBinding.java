/*
 * Binds the five views of dialog_look_ad_get_coin, either by inflating the layout or from an
 * existing root. Unlike the other bindings in this package, it calls
 * ViewBindings.findChildViewById directly, checks all five results together and then passes them
 * to the constructor. inflate always goes through bind, so both paths share the same missing-view
 * check.
 */
package com.cb.homeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.homeui.R;

/** Binding for dialog_look_ad_get_coin (LookAdGetCoinDialog). */
public final class DialogLookAdGetCoinBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressTv;
    @NonNull
    public final TextView totalCountTv;
    @NonNull
    public final TextView lookAdBtn;
    @NonNull
    public final TextView closeBtn;

    /**
     * Receives views that bind has already found and checked.
     */
    private DialogLookAdGetCoinBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
            @NonNull TextView progressTv, @NonNull TextView totalCountTv, @NonNull TextView lookAdBtn,
            @NonNull TextView closeBtn) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressTv = progressTv;
        this.totalCountTv = totalCountTv;
        this.lookAdBtn = lookAdBtn;
        this.closeBtn = closeBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLookAdGetCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with the parent but not attached, so the parent can supply layout params;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.dialog_look_ad_get_coin, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLookAdGetCoinBinding bind(@NonNull View rootView) {
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        TextView progressTv = ViewBindings.findChildViewById(rootView, R.id.progress_tv);
        TextView totalCountTv = ViewBindings.findChildViewById(rootView, R.id.total_count_tv);
        TextView lookAdBtn = ViewBindings.findChildViewById(rootView, R.id.look_ad_btn);
        TextView closeBtn = ViewBindings.findChildViewById(rootView, R.id.close_btn);
        // All five lookups run before this check; the exception message names the layout but not
        // the id that was missing.
        if (progressBar == null || progressTv == null || totalCountTv == null || lookAdBtn == null || closeBtn == null) {
            throw new NullPointerException("Missing required view of dialog_look_ad_get_coin");
        }
        return new DialogLookAdGetCoinBinding(rootView, progressBar, progressTv, totalCountTv, lookAdBtn, closeBtn);
    }
}
