/*
 * Resolves the views of a list screen: a header row with a new-count label, a StateLayout, a
 * SmartRefreshLayout and a RecyclerView. Only bind creates it, on a root inflated elsewhere, and
 * getRoot returns that same root.
 */
package com.cb.chat.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.view.StateLayout;

/** View binding of layout/fragment_friend (the intimate-friends tab). */
public final class FragmentFriendBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View friendNewLayout;
    @NonNull
    public final TextView tvNewCount;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The three containers are looked up independently by id, so this code needs no particular
     * nesting among them. Only their ids and classes must match.
     */
    private FragmentFriendBinding(@NonNull View rootView) {
        this.rootView = rootView;
        friendNewLayout = rootView.findViewById(R.id.friend_new_layout);
        tvNewCount = rootView.findViewById(R.id.tv_new_count);
        stateLayout = rootView.findViewById(R.id.state_layout);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFriendBinding bind(@NonNull View rootView) {
        return new FragmentFriendBinding(rootView);
    }
}
