/*
 * Binds item_game_banner, a FrameLayout root around one RoundedImageView, exposing it as
 * rivImgBanner. Both inflate overloads end in bind, which either returns a populated instance or
 * throws with the missing ID's name.
 */
package com.cb.homeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.homeui.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemGameBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView rivImgBanner;

  private ItemGameBannerBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView rivImgBanner) {
    this.rootView = rootView;
    this.rivImgBanner = rivImgBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. It joins parent only through the explicit addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is written in camel case; the lookup and the error message both use it exactly as
      // declared.
      id = R.id.rivImgBanner;
      RoundedImageView rivImgBanner = ViewBindings.findChildViewById(rootView, id);
      if (rivImgBanner == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise ClassCastException is thrown
      // after the image view was found.
      return new ItemGameBannerBinding((FrameLayout) rootView, rivImgBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
