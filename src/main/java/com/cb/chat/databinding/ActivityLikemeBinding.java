/*
 * Holds typed references to a pull-to-refresh container and a list that sit under a root view
 * inflated elsewhere. bind is the only way to get an instance because the constructor is private,
 * and it does no inflating of its own.
 */
package com.cb.chat.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of layout/activity_likeme (who liked me). */
public final class ActivityLikemeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Each lookup runs once, here. findViewById returns null when an id is absent below rootView,
     * so the non-null fields rely on the layout containing both ids.
     */
    private ActivityLikemeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLikemeBinding bind(@NonNull View rootView) {
        return new ActivityLikemeBinding(rootView);
    }
}
