/*
 * Binds item_feed_game, whose root is a ShapeConstraintLayout holding a single required Banner.
 * inflate produces the view tree, and bind checks for the banner_game child before building the
 * instance. When that child is missing, bind throws with the ID's resource name.
 */
package com.cb.homeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.homeui.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.youth.banner.Banner;

public final class ItemFeedGameBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final Banner bannerGame;

  private ItemFeedGameBinding(@NonNull ShapeConstraintLayout rootView, @NonNull Banner bannerGame) {
    this.rootView = rootView;
    this.bannerGame = bannerGame;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly
    // after inflation.
    View root = inflater.inflate(R.layout.item_feed_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedGameBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup the block has two outcomes: a found banner returns a binding, and a
    // missing one falls through to the exception.
    missingId: {
      id = R.id.banner_game;
      Banner bannerGame = ViewBindings.findChildViewById(rootView, id);
      if (bannerGame == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout, or this cast throws ClassCastException.
      return new ItemFeedGameBinding((ShapeConstraintLayout) rootView, bannerGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
