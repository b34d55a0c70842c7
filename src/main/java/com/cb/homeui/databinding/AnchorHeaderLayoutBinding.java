/*
 * Holds typed references to the title-bar views under a given root view, found once when bind
 * constructs the binding. Every lookup goes through FragmentFeedBinding.find, which throws
 * NullPointerException naming the missing id, so a constructed binding has all its fields set.
 * getRoot returns the same view that was passed to bind.
 */
package com.cb.homeui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hjq.shape.layout.ShapeConstraintLayout;

import com.cb.homeui.R;

/**
 * Binding for the title bar of activity_anchor_profile.
 */
public final class AnchorHeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * The view under navbar_root_layout must be a ShapeConstraintLayout, matching this field's
     * type.
     */
    @NonNull
    public final ShapeConstraintLayout navbarRootLayout;
    @NonNull
    public final ImageView navbarBackBtn;
    @NonNull
    public final TextView navbarNameTv;
    @NonNull
    public final ImageView navbarReportBtn;
    @NonNull
    public final ImageView navbarGiftImg;
    @NonNull
    public final ImageView navbarLikeImg;
    @NonNull
    public final TextView activeTimeTv;
    @NonNull
    public final LinearLayout headInfoLayout;
    @NonNull
    public final TextView postCountTv;
    @NonNull
    public final TextView followCountTv;

    /**
     * Each field's declared class is the type the lookup casts to, so a view of another class
     * under that id throws ClassCastException here.
     */
    private AnchorHeaderLayoutBinding(View rootView) {
        this.rootView = rootView;
        navbarRootLayout = FragmentFeedBinding.find(rootView, R.id.navbar_root_layout);
        navbarBackBtn = FragmentFeedBinding.find(rootView, R.id.navbar_back_btn);
        navbarNameTv = FragmentFeedBinding.find(rootView, R.id.navbar_name_tv);
        navbarReportBtn = FragmentFeedBinding.find(rootView, R.id.navbar_report_btn);
        navbarGiftImg = FragmentFeedBinding.find(rootView, R.id.navbar_gift_img);
        navbarLikeImg = FragmentFeedBinding.find(rootView, R.id.navbar_like_img);
        activeTimeTv = FragmentFeedBinding.find(rootView, R.id.active_time_tv);
        headInfoLayout = FragmentFeedBinding.find(rootView, R.id.head_info_layout);
        postCountTv = FragmentFeedBinding.find(rootView, R.id.post_count_tv);
        followCountTv = FragmentFeedBinding.find(rootView, R.id.follow_count_tv);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each call creates a new binding without inflating anything, so rootView must already contain
     * every one of these ids.
     */
    @NonNull
    public static AnchorHeaderLayoutBinding bind(@NonNull View rootView) {
        return new AnchorHeaderLayoutBinding(rootView);
    }
}
