/*
 * Holds the ad-close dialog's views for direct access. bind finds the close button, the confirm
 * button and the remove-ads area by id under the given root and stores them with it in final
 * fields. If any of the three is missing, bind throws a NullPointerException naming the layout, so
 * a returned binding holds all of them.
 */
package com.cb.basics.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.basics.R;

/** Binding for dialog_ad_close (AdCloseDialog), bound on its root_view. */
public final class DialogAdCloseBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView closeBtn;
    @NonNull
    public final TextView confirmBtn;
    @NonNull
    public final View llRemoveAds;

    /**
     * Reached only through bind, after the null check.
     */
    private DialogAdCloseBinding(@NonNull View rootView, @NonNull TextView closeBtn, @NonNull TextView confirmBtn,
            @NonNull View llRemoveAds) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.confirmBtn = confirmBtn;
        this.llRemoveAds = llRemoveAds;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdCloseBinding bind(@NonNull View rootView) {
        TextView closeBtn = ViewBindings.findChildViewById(rootView, R.id.close_btn);
        TextView confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirm_btn);
        View llRemoveAds = ViewBindings.findChildViewById(rootView, R.id.ll_remove_ads);
        if (closeBtn == null || confirmBtn == null || llRemoveAds == null) {
            throw new NullPointerException("Missing required view of dialog_ad_close");
        }
        return new DialogAdCloseBinding(rootView, closeBtn, confirmBtn, llRemoveAds);
    }
}
