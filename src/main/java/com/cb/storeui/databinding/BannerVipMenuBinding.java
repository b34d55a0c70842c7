/*
 * Holds the views of a banner item layout, an image and two text views, found under a given root.
 * bind looks each one up by id among the root's children and fails fast when any is absent, so
 * every constructed binding has all three fields set. getRoot hands back the view it was bound to.
 */
package com.cb.storeui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.storeui.R;

/** Binding for banner_vip_menu, a slide of the VIP banner (BannerItemAdapterPop). */
public final class BannerVipMenuBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView topPic;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvIntroduction;

    private BannerVipMenuBinding(@NonNull View rootView, @NonNull ImageView topPic, @NonNull TextView tvTitle,
            @NonNull TextView tvIntroduction) {
        this.rootView = rootView;
        this.topPic = topPic;
        this.tvTitle = tvTitle;
        this.tvIntroduction = tvIntroduction;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerVipMenuBinding bind(@NonNull View rootView) {
        ImageView topPic = ViewBindings.findChildViewById(rootView, R.id.topPic);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        TextView tvIntroduction = ViewBindings.findChildViewById(rootView, R.id.tvIntroduction);
        // One check covers all three lookups, so the message does not say which id was missing.
        if (topPic == null || tvTitle == null || tvIntroduction == null) {
            throw new NullPointerException("Missing required view of banner_vip_menu");
        }
        return new BannerVipMenuBinding(rootView, topPic, tvTitle, tvIntroduction);
    }
}
