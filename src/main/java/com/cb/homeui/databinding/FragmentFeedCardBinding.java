/*
 * Gives typed access to the views of the fragment_feed_card layout, whose root is a
 * RelativeLayout. Both inflate overloads turn the layout into a view tree and pass its root to
 * bind. bind looks up five required children by ID and stores them in the final fields of a new
 * instance. If a child is absent, bind stops at the first missing ID and throws with that ID's
 * resource name, so a caller gets either a fully populated binding or an exception.
 */
package com.cb.homeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.homeui.R;
import com.ui.view.StateLayout;

public final class FragmentFeedCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardGuide;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final ViewPager2 recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  private FragmentFeedCardBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardGuide,
      @NonNull ConstraintLayout clTitle, @NonNull LottieAnimationView lavGuide,
      @NonNull ViewPager2 recyclerView, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.cardGuide = cardGuide;
    this.clTitle = clTitle;
    this.lavGuide = lavGuide;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflater applies no parent-generated
    // layout params to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only through addView below.
    // Passing true for attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found. For example, if card_guide and cl_title resolve but lav_guide does not, id stays
    // R.id.lav_guide and recycler_view and state_layout are never searched.
    missingId: {
      id = R.id.card_guide;
      CardView cardGuide = ViewBindings.findChildViewById(rootView, id);
      if (cardGuide == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ViewPager2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other type throws
      // ClassCastException here, after all five children were found.
      return new FragmentFeedCardBinding((RelativeLayout) rootView, cardGuide, clTitle, lavGuide,
          recyclerView, stateLayout);
    }
    // getResourceName turns the integer ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
