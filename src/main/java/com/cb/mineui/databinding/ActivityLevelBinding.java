/*
 * Holds the views of the level screen: level images, experience layout, progress bar, toolbar
 * title and back image, and the level text fields. They are found once, when bind wraps a
 * LinearLayout root. Callers read the public fields after bind returns, and nothing here changes
 * them afterwards.
 */
package com.cb.mineui.databinding;

import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cb.mineui.R;

/** View binding of its layout, written by hand in the generated form: one field per view the code uses. */
public final class ActivityLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgLevel;

  @NonNull
  public final ImageView ivLevelTopBg;

  @NonNull
  public final LinearLayout levelEmpiricalLayout;

  @NonNull
  public final LinearLayout levelImgLayout;

  @NonNull
  public final ProgressBar pbLevel;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final ImageView toolbarBackImage;

  @NonNull
  public final TextView tvCurLevel;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvLevelSub;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final TextView tvTopUp;

  /**
   * requireViewById throws IllegalArgumentException on the first ID not in the root's view tree. A
   * layout missing any of these twelve views therefore fails at bind time rather than later.
   */
  private ActivityLevelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivImgLevel = rootView.requireViewById(R.id.iv_img_level);
    this.ivLevelTopBg = rootView.requireViewById(R.id.iv_level_top_bg);
    this.levelEmpiricalLayout = rootView.requireViewById(R.id.level_empirical_layout);
    this.levelImgLayout = rootView.requireViewById(R.id.level_img_layout);
    this.pbLevel = rootView.requireViewById(R.id.pb_level);
    this.toolBarTitle = rootView.requireViewById(R.id.tool_bar_title);
    this.toolbarBackImage = rootView.requireViewById(R.id.toolbar_back_image);
    this.tvCurLevel = rootView.requireViewById(R.id.tv_cur_level);
    this.tvExp = rootView.requireViewById(R.id.tv_exp);
    this.tvLevelSub = rootView.requireViewById(R.id.tv_level_sub);
    this.tvNextLevel = rootView.requireViewById(R.id.tv_next_level);
    this.tvTopUp = rootView.requireViewById(R.id.tv_top_up);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout makes this cast throw ClassCastException before any lookup
    // runs.
    return new ActivityLevelBinding((LinearLayout) rootView);
  }
}

