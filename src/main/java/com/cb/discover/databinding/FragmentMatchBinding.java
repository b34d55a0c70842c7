/*
 * Binds the match fragment layout, whose root is a LinearLayoutCompat. It holds a CardView, a
 * ConstraintLayout, a FrameLayout, two ImageViews, a LottieAnimationView, a ShapeLinearLayout and
 * two TextViews. inflate hands off to bind, which resolves all nine children by id and builds an
 * immutable holder. Any missing child stops the bind with an exception.
 */
package com.cb.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.discover.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class FragmentMatchBinding implements ViewBinding {
  /**
   * Only the root is private. Callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView cardGuide;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout flCameraContainer;

  @NonNull
  public final ImageView ivMatchClub;

  @NonNull
  public final ImageView ivMatchType;

  /**
   * Bound only. Starting or stopping its animation is left to the caller.
   */
  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final ShapeLinearLayout llMatchChoiceType;

  @NonNull
  public final TextView tvMatchType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private FragmentMatchBinding(@NonNull LinearLayoutCompat rootView, @NonNull CardView cardGuide,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flCameraContainer,
      @NonNull ImageView ivMatchClub, @NonNull ImageView ivMatchType,
      @NonNull LottieAnimationView lavGuide, @NonNull ShapeLinearLayout llMatchChoiceType,
      @NonNull TextView tvMatchType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardGuide = cardGuide;
    this.clTitle = clTitle;
    this.flCameraContainer = flCameraContainer;
    this.ivMatchClub = ivMatchClub;
    this.ivMatchType = ivMatchType;
    this.lavGuide = lavGuide;
    this.llMatchChoiceType = llMatchChoiceType;
    this.tvMatchType = tvMatchType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, not the parent, so bind receives
    // the LinearLayoutCompat even when attaching. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before the lookup, so on a break id names the first missing view in field
    // order. For example, without lav_guide the five views before it resolve and the message
    // reports lav_guide.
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

      id = R.id.fl_camera_container;
      FrameLayout flCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCameraContainer == null) {
        break missingId;
      }

      id = R.id.iv_match_club;
      ImageView ivMatchClub = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchClub == null) {
        break missingId;
      }

      id = R.id.iv_match_type;
      ImageView ivMatchType = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchType == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.ll_match_choice_type;
      // Unlike the dialog binding's detail layout, this one is a real child found by id, not the
      // root.
      ShapeLinearLayout llMatchChoiceType = ViewBindings.findChildViewById(rootView, id);
      if (llMatchChoiceType == null) {
        break missingId;
      }

      id = R.id.tv_match_type;
      TextView tvMatchType = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's root is changed from
      // LinearLayoutCompat.
      return new FragmentMatchBinding((LinearLayoutCompat) rootView, cardGuide, clTitle,
          flCameraContainer, ivMatchClub, ivMatchType, lavGuide, llMatchChoiceType, tvMatchType,
          tvTitle);
    }
    // getResourceName gives the full resource name, and the NullPointerException message carries
    // it as the only clue to which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
