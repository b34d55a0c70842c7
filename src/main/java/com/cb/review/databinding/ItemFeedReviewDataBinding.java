/*
 * Wraps the feed item layout R.layout.item_feed_review_data in a holder that keeps its
 * ShapeConstraintLayout root and six required child views. inflate builds the tree and delegates
 * to bind, which resolves each view by id in a fixed order. The holder is constructed only when
 * all six views are found; otherwise bind throws with the resource name of the missing id.
 */
package com.cb.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.review.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFeedReviewDataBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvName;

  private ItemFeedReviewDataBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivCountry,
      @NonNull ImageView ivOnlineStatus, @NonNull ImageView ivVideoCall,
      @NonNull TextView tvCountryName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCountry = ivCountry;
    this.ivOnlineStatus = ivOnlineStatus;
    this.ivVideoCall = ivVideoCall;
    this.tvCountryName = tvCountryName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedReviewDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedReviewDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Passing false keeps the return value pointing at the item's
    // own root, which bind needs, and the view is attached separately below.
    View root = inflater.inflate(R.layout.item_feed_review_data, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedReviewDataBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view reports its own id.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // The order of lookups decides which id is reported. If both iv_country and tv_name are
      // absent, the error names iv_country because it is checked first.
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_online_status;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_call;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must be the layout's ShapeConstraintLayout root, or this cast throws
      // ClassCastException.
      return new ItemFeedReviewDataBinding((ShapeConstraintLayout) rootView, ivAvatar, ivCountry,
          ivOnlineStatus, ivVideoCall, tvCountryName, tvName);
    }
    // Converts the numeric id into its resource name for the message. A holder is never built with
    // only some of its views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
