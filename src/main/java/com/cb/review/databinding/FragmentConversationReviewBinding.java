/*
 * Holds typed references to the views of the fragment_conversation_review layout, so callers avoid
 * repeated lookups. Either inflate overload inflates the layout unattached and then calls bind.
 * bind looks up each required child by id and builds the binding only if every one is found;
 * otherwise it throws a NullPointerException that names the first missing id. The root view
 * doubles as topLayout, so both refer to the same ConstraintLayout.
 */
package com.cb.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.review.R;
import com.ui.view.StateLayout;

public final class FragmentConversationReviewBinding implements ViewBinding {
    /**
     * Same object as topLayout, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cslToolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StateLayout stateLayout;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final TextView tvTitle;

    private FragmentConversationReviewBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout cslToolbar, @NonNull RecyclerView recyclerView,
        @NonNull StateLayout stateLayout, @NonNull ConstraintLayout topLayout,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cslToolbar = cslToolbar;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.topLayout = topLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConversationReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationReviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and then adding the view by hand keeps the returned
        // root as the layout's own view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_conversation_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationReviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this block with id still holding that view's resource
        // id, so the code after the block can name it.
        missingId: {
            id = R.id.cslToolbar;
            ConstraintLayout cslToolbar = ViewBindings.findChildViewById(rootView, id);
            if (cslToolbar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.state_layout;
            StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            // topLayout is the root itself rather than a child lookup; a root that is not a
            // ConstraintLayout makes this cast throw ClassCastException.
            ConstraintLayout topLayout = (ConstraintLayout) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentConversationReviewBinding((ConstraintLayout) rootView, cslToolbar,
                recyclerView, stateLayout, topLayout, tvTitle);
        }
        // getResourceName gives the full name in package:type/entry form, for example ending in
        // id/tvTitle when the title view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
