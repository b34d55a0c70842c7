/*
 * Binds the fragment_feed_parent layout, a ConstraintLayout root holding seven required children,
 * to public final fields. These include a ViewPager2, a MagicIndicator, a Lottie view and a
 * WaitMatchView. Control runs from either inflate overload into bind, which performs the seven
 * lookups in a fixed order and constructs the instance only when all succeed. No field changes
 * after construction, and getRoot returns the same root view that was inflated or passed to bind.
 */
package com.cb.homeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.homeui.R;
import com.cb.homeui.WaitMatchView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFeedParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFreeCoin;

  @NonNull
  public final LottieAnimationView lavGiftPackage;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageButton rankBtn;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WaitMatchView waitMatchView;

  private FragmentFeedParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFreeCoin, @NonNull LottieAnimationView lavGiftPackage,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageButton rankBtn,
      @NonNull ConstraintLayout topLayout, @NonNull ViewPager2 viewPager,
      @NonNull WaitMatchView waitMatchView) {
    this.rootView = rootView;
    this.ivFreeCoin = ivFreeCoin;
    this.lavGiftPackage = lavGiftPackage;
    this.magicIndicator = magicIndicator;
    this.rankBtn = rankBtn;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
    this.waitMatchView = waitMatchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached; the caller must add getRoot() to a
    // hierarchy for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still handed to the inflater, which uses it to build layout params for the
    // root even though the root is not attached at this point.
    View root = inflater.inflate(R.layout.fragment_feed_parent, parent, false);
    // A true flag with a null parent fails on addView, so the two arguments must be supplied
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedParentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all seven lookups one shared error path. If only wait_match_view is
    // missing, the first six lookups succeed, the last one breaks with id equal to
    // R.id.wait_match_view, and the exception names that view.
    missingId: {
      id = R.id.iv_free_coin;
      ImageView ivFreeCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeCoin == null) {
        break missingId;
      }

      id = R.id.lav_gift_package;
      LottieAnimationView lavGiftPackage = ViewBindings.findChildViewById(rootView, id);
      if (lavGiftPackage == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rank_btn;
      ImageButton rankBtn = ViewBindings.findChildViewById(rootView, id);
      if (rankBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.wait_match_view;
      WaitMatchView waitMatchView = ViewBindings.findChildViewById(rootView, id);
      if (waitMatchView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. topLayout is a separate
      // ConstraintLayout found among the descendants by its own ID, not the root.
      return new FragmentFeedParentBinding((ConstraintLayout) rootView, ivFreeCoin, lavGiftPackage,
          magicIndicator, rankBtn, topLayout, viewPager, waitMatchView);
    }
    // This point is reached only through a break, so id always holds the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
