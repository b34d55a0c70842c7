/*
 * Holds typed references to eight views of the activity_match_success layout, so callers can reach
 * them without their own findViewById calls. Either inflate overload creates the layout and passes
 * its root to bind. bind looks up each view by id and calls the private constructor only if all
 * eight are present, and getRoot then returns that root. A missing view ends binding with a
 * NullPointerException naming its resource id, so no instance ever holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.discover.R;

/**
 * View binding for `activity_match_success`: the match-success screen.
 */
public final class ActivityMatchSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final TextView callHerBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView hiBtn;

  @NonNull
  public final ImageView otherAvatarImg;

  @NonNull
  public final ImageView selfAvatarImg;

  @NonNull
  public final TextView tv1;

  private ActivityMatchSuccessBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarBg, @NonNull TextView callHerBtn, @NonNull ImageView closeBtn, @NonNull TextView contentTv, @NonNull TextView hiBtn, @NonNull ImageView otherAvatarImg, @NonNull ImageView selfAvatarImg, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.avatarBg = avatarBg;
    this.callHerBtn = callHerBtn;
    this.closeBtn = closeBtn;
    this.contentTv = contentTv;
    this.hiBtn = hiBtn;
    this.otherAvatarImg = otherAvatarImg;
    this.selfAvatarImg = selfAvatarImg;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is always called with false and the add is done by hand, because inflating with true
    // would return the parent instead of the layout's root, and bind needs that root. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup, so breaking out of this labeled block leaves the
    // id of the first missing view for the message below. Lookups run in field order, which
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.avatar_bg;
      ImageView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.call_her_btn;
      TextView callHerBtn = ViewBindings.findChildViewById(rootView, id);
      if (callHerBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.hi_btn;
      TextView hiBtn = ViewBindings.findChildViewById(rootView, id);
      if (hiBtn == null) {
        break missingId;
      }

      id = R.id.other_avatar_img;
      ImageView otherAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatarImg == null) {
        break missingId;
      }

      id = R.id.self_avatar_img;
      ImageView selfAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (selfAvatarImg == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityMatchSuccessBinding((FrameLayout) rootView, avatarBg, callHerBtn, closeBtn, contentTv, hiBtn, otherAvatarImg, selfAvatarImg, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
