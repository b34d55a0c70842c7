/*
 * Holds typed references to the dialling and ringing layout's views so call code needn't look them
 * up itself. bind searches the given root for each required id in turn and builds the binding once
 * all fourteen are found. Otherwise it throws, naming the first id that was absent. The private
 * constructor only stores what bind found.
 */
package com.cb.videocall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.videocall.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.indicator.CircleIndicator;

/** View binding of layout/layout_make_call (dialling and ringing), written by hand. */
public final class LayoutMakeCallBinding implements ViewBinding {
  /**
   * The view given to bind, returned as-is by getRoot; it is not itself looked up by id.
   */
  @NonNull
  private final View rootView;
  /**
   * An image banner with String items. bind's generic lookup casts to this type, so a view of
   * another class under banner_view fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final Banner<String, BannerImageAdapter<String>> bannerView;
  /**
   * Decline and pickup buttons of the call; like every field here, they are non-null once bind
   * returns.
   */
  @NonNull
  public final ImageView btnDecline;
  @NonNull
  public final ImageView btnPickup;
  @NonNull
  public final LinearLayout callErrorLayout;
  @NonNull
  public final ShapeLinearLayout callStateLayout;
  @NonNull
  public final TextView freeGroup;
  /**
   * Looked up on its own, apart from the banner; nothing in this binding connects the two.
   */
  @NonNull
  public final CircleIndicator indicator;
  @NonNull
  public final ImageView ivCallError;
  @NonNull
  public final ImageView ivCountry;
  @NonNull
  public final ImageView ivRemoteAvatar;
  @NonNull
  public final TextView tvCallError;
  @NonNull
  public final TextView tvCallState;
  @NonNull
  public final TextView tvRemoteAge;
  @NonNull
  public final TextView tvRemoteName;

  /**
   * Private, so bind is the only way to get an instance; the arguments follow the field order.
   */
  private LayoutMakeCallBinding(@NonNull View rootView, @NonNull Banner<String, BannerImageAdapter<String>> bannerView,
      @NonNull ImageView btnDecline, @NonNull ImageView btnPickup, @NonNull LinearLayout callErrorLayout,
      @NonNull ShapeLinearLayout callStateLayout, @NonNull TextView freeGroup, @NonNull CircleIndicator indicator,
      @NonNull ImageView ivCallError, @NonNull ImageView ivCountry, @NonNull ImageView ivRemoteAvatar,
      @NonNull TextView tvCallError, @NonNull TextView tvCallState, @NonNull TextView tvRemoteAge,
      @NonNull TextView tvRemoteName) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnDecline = btnDecline;
    this.btnPickup = btnPickup;
    this.callErrorLayout = callErrorLayout;
    this.callStateLayout = callStateLayout;
    this.freeGroup = freeGroup;
    this.indicator = indicator;
    this.ivCallError = ivCallError;
    this.ivCountry = ivCountry;
    this.ivRemoteAvatar = ivRemoteAvatar;
    this.tvCallError = tvCallError;
    this.tvCallState = tvCallState;
    this.tvRemoteAge = tvRemoteAge;
    this.tvRemoteName = tvRemoteName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException, rather than returning null, when any required child is absent.
   */
  @NonNull
  public static LayoutMakeCallBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so that after a break it names the view that was missing.
    int id;
    // A labelled block: each null lookup breaks out of it, skipping the constructor and falling
    // through to the error below.
    missingId: {
      // id is set before each lookup; moving a lookup ahead of its assignment would make the error
      // name the previous view.
      id = R.id.banner_view;
      Banner<String, BannerImageAdapter<String>> bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) break missingId;
      id = R.id.btn_decline;
      ImageView btnDecline = ViewBindings.findChildViewById(rootView, id);
      // Checks stop at the first miss: if btn_decline and btn_pickup are both absent, only
      // btn_decline is reported.
      if (btnDecline == null) break missingId;
      id = R.id.btn_pickup;
      ImageView btnPickup = ViewBindings.findChildViewById(rootView, id);
      if (btnPickup == null) break missingId;
      id = R.id.call_error_layout;
      LinearLayout callErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (callErrorLayout == null) break missingId;
      id = R.id.call_state_layout;
      ShapeLinearLayout callStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (callStateLayout == null) break missingId;
      id = R.id.free_group;
      TextView freeGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeGroup == null) break missingId;
      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) break missingId;
      id = R.id.iv_call_error;
      ImageView ivCallError = ViewBindings.findChildViewById(rootView, id);
      if (ivCallError == null) break missingId;
      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) break missingId;
      id = R.id.iv_remote_avatar;
      ImageView ivRemoteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteAvatar == null) break missingId;
      id = R.id.tv_call_error;
      TextView tvCallError = ViewBindings.findChildViewById(rootView, id);
      if (tvCallError == null) break missingId;
      id = R.id.tv_call_state;
      TextView tvCallState = ViewBindings.findChildViewById(rootView, id);
      if (tvCallState == null) break missingId;
      id = R.id.tv_remote_age;
      TextView tvRemoteAge = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteAge == null) break missingId;
      id = R.id.tv_remote_name;
      TextView tvRemoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteName == null) break missingId;
      // Reached only when all fourteen lookups returned views.
      return new LayoutMakeCallBinding(rootView, bannerView, btnDecline, btnPickup, callErrorLayout, callStateLayout,
          freeGroup, indicator, ivCallError, ivCountry, ivRemoteAvatar, tvCallError, tvCallState, tvRemoteAge,
          tvRemoteName);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
