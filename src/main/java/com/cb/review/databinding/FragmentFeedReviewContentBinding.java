/*
 * Binds the fragment_feed_review_content layout to typed fields, with a LinearLayoutCompat root
 * that also serves as topLayout. inflate always inflates without attaching, optionally adds the
 * view to parent, and hands it to bind. bind resolves cl_country, recyclerView, state_layout and
 * tvTitle in that order and throws a NullPointerException naming the first id that is not found. A
 * fully resolved set of views yields one binding object whose fields are all final.
 */
package com.cb.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.review.R;
import com.ui.view.StateLayout;
import com.ui.view.cardstack.CardStackView;

public final class FragmentFeedReviewContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout clCountry;

    /**
     * Declared as CardStackView, so the layout's view with id recyclerView must be of that type or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final CardStackView recyclerView;

    @NonNull
    public final StateLayout stateLayout;

    @NonNull
    public final LinearLayoutCompat topLayout;

    @NonNull
    public final TextView tvTitle;

    private FragmentFeedReviewContentBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull ConstraintLayout clCountry, @NonNull CardStackView recyclerView,
        @NonNull StateLayout stateLayout, @NonNull LinearLayoutCompat topLayout,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clCountry = clCountry;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.topLayout = topLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedReviewContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedReviewContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feed_review_content, parent, false);
        if (attachToParent) {
            // The view is added only after it is inflated unattached; a null parent with
            // attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedReviewContentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before each lookup so that, on a break, it names the view that was
        // missing.
        missingId: {
            id = R.id.cl_country;
            ConstraintLayout clCountry = ViewBindings.findChildViewById(rootView, id);
            if (clCountry == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            CardStackView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.state_layout;
            StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            // No lookup is needed for topLayout: it is the root cast to LinearLayoutCompat, which
            // throws ClassCastException for any other root type.
            LinearLayoutCompat topLayout = (LinearLayoutCompat) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentFeedReviewContentBinding((LinearLayoutCompat) rootView, clCountry,
                recyclerView, stateLayout, topLayout, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message is this prefix followed by the resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
