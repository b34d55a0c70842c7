/*
 * View binding for the activity_match layout: a FrameLayout root with a ConstraintLayout, a
 * hand-up image and a back image. inflate always inflates without attaching, adds the root to the
 * parent only when asked, and then calls bind. bind looks up each required view in turn and throws
 * a NullPointerException that names the first id it cannot find.
 */
package com.cb.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.discover.R;

/**
 * View binding for `activity_match`: the match search screen.
 */
public final class ActivityMatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final ImageView handUpBtn;

  @NonNull
  public final ImageView ivBack;

  private ActivityMatchBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cslRoot, @NonNull ImageView handUpBtn, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.cslRoot = cslRoot;
    this.handUpBtn = handUpBtn;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout root itself. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on a miss, leaving id set to the id that failed.
    missingId: {
      id = R.id.csl_root;
      ConstraintLayout cslRoot = ViewBindings.findChildViewById(rootView, id);
      if (cslRoot == null) {
        break missingId;
      }

      id = R.id.hand_up_btn;
      ImageView handUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (handUpBtn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException.
      return new ActivityMatchBinding((FrameLayout) rootView, cslRoot, handUpBtn, ivBack);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
