/*
 * Binds the fragment_discover layout: its LinearLayout root plus the ad_info_img image and the
 * recycler_view list. Only the three-argument inflate is offered. It hands the inflated root to
 * bind, which requires both child views and throws a NullPointerException naming the first missing
 * id.
 */
package com.cb.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.discover.R;

/** View binding for `fragment_discover`: the ad banner above the menu list. */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adInfoImg;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDiscoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView adInfoImg,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adInfoImg = adInfoImg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's own root; the manual addView then attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ad_info_img first, so when both views are missing the message names ad_info_img.
    missingId: {
      id = R.id.ad_info_img;
      ImageView adInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (adInfoImg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentDiscoverBinding((LinearLayout) rootView, adInfoImg, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
