/*
 * Binds the views of fragment_feed and supplies find, the shared lookup that the other bindings in
 * this package call. find searches the root's descendants with ViewBindings.findChildViewById and
 * turns a missing id into a NullPointerException naming the resource. Every binding built through
 * it therefore either has all its fields set or is never created.
 */
package com.cb.homeui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.homeui.R;
import com.cb.homeui.adapter.BannerHomeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.view.StateLayout;
import com.youth.banner.Banner;

/**
 * Binding for fragment_feed (the popular feed: country strip, filter, banner, anchor grid).
 */
public final class FragmentFeedBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView countryRecyclerview;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final TextView noUserTv;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * Typed with the feed's Banner entity and BannerHomeAdapter, so the view under banner must be
     * that Banner widget.
     */
    @NonNull
    public final Banner<com.net.httpworker.entity.yx.Banner, BannerHomeAdapter> banner;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentFeedBinding(View rootView) {
        this.rootView = rootView;
        countryRecyclerview = find(rootView, R.id.country_recyclerview);
        ivFilter = find(rootView, R.id.iv_filter);
        noUserTv = find(rootView, R.id.no_user_tv);
        stateLayout = find(rootView, R.id.state_layout);
        refreshLayout = find(rootView, R.id.refresh_layout);
        banner = find(rootView, R.id.banner);
        recyclerView = find(rootView, R.id.recycler_view);
    }

    /**
     * Package-private and generic: T comes from the assignment target, so a view of another class
     * throws ClassCastException at the caller's field assignment.
     */
    static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the int id into its resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedBinding bind(@NonNull View rootView) {
        return new FragmentFeedBinding(rootView);
    }
}
