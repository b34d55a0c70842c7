/*
 * Typed references to the in-app incoming-call banner's six views. bind looks up each id under the
 * root in order and builds the binding when all are present. On the first absent id it leaves the
 * labelled block and throws NullPointerException naming that view's resource.
 */
package com.cb.videocall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.videocall.R;

/** View binding of layout/notify_call_internal (the in-app incoming-call banner), written by hand. */
public final class NotifyCallInternalBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView ivAvatar;
  @NonNull
  public final ImageView ivCountry;
  @NonNull
  public final ImageView ivDecline;
  @NonNull
  public final ImageView ivPickup;
  @NonNull
  public final TextView tvRemoteAge;
  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, whose lookups make every argument non-null.
   */
  private NotifyCallInternalBinding(@NonNull View rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivCountry,
      @NonNull ImageView ivDecline, @NonNull ImageView ivPickup, @NonNull TextView tvRemoteAge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCountry = ivCountry;
    this.ivDecline = ivDecline;
    this.ivPickup = ivPickup;
    this.tvRemoteAge = tvRemoteAge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyCallInternalBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error names the missing view; each assignment must come
    // before its lookup.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) break missingId;
      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) break missingId;
      id = R.id.iv_decline;
      ImageView ivDecline = ViewBindings.findChildViewById(rootView, id);
      if (ivDecline == null) break missingId;
      id = R.id.iv_pickup;
      ImageView ivPickup = ViewBindings.findChildViewById(rootView, id);
      if (ivPickup == null) break missingId;
      id = R.id.tv_remote_age;
      TextView tvRemoteAge = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteAge == null) break missingId;
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      // Reached only once the avatar, country, decline, pickup, age and title views were all
      // found.
      return new NotifyCallInternalBinding(rootView, ivAvatar, ivCountry, ivDecline, ivPickup, tvRemoteAge, tvTitle);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
