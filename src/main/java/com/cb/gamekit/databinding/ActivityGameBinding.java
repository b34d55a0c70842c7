/*
 * Binds the views of the activity_game layout to typed fields. inflate turns the layout into a
 * view tree and hands its root to bind, which looks up six child views by ID and passes them with
 * the root to the private constructor. Every field is final and set once, so a binding either
 * holds all six views or is never created, because bind throws when any ID is absent. Callers use
 * getRoot for the whole tree and the public fields for its parts.
 */
package com.cb.gamekit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.gamekit.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.view.AiHelpView;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AiHelpView aiHelpView;

  @NonNull
  public final ShapeLinearLayout hotGameLayout;

  @NonNull
  public final RecyclerView hotGameRecycler;

  @NonNull
  public final ShapeLinearLayout myGameLayout;

  @NonNull
  public final RecyclerView myGameRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityGameBinding(@NonNull RelativeLayout rootView, @NonNull AiHelpView aiHelpView,
      @NonNull ShapeLinearLayout hotGameLayout, @NonNull RecyclerView hotGameRecycler,
      @NonNull ShapeLinearLayout myGameLayout, @NonNull RecyclerView myGameRecycler,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.aiHelpView = aiHelpView;
    this.hotGameLayout = hotGameLayout;
    this.hotGameRecycler = hotGameRecycler;
    this.myGameLayout = myGameLayout;
    this.myGameRecycler = myGameRecycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params suited to it.
    // Attaching is left to the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so breaking out leaves id naming the first view
    // found missing, in the order listed. For example, a layout lacking both recyclers reports
    // hot_game_recycler.
    missingId: {
      id = R.id.ai_help_view;
      AiHelpView aiHelpView = ViewBindings.findChildViewById(rootView, id);
      if (aiHelpView == null) {
        break missingId;
      }

      id = R.id.hot_game_layout;
      ShapeLinearLayout hotGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotGameLayout == null) {
        break missingId;
      }

      id = R.id.hot_game_recycler;
      RecyclerView hotGameRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hotGameRecycler == null) {
        break missingId;
      }

      id = R.id.my_game_layout;
      ShapeLinearLayout myGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (myGameLayout == null) {
        break missingId;
      }

      id = R.id.my_game_recycler;
      RecyclerView myGameRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myGameRecycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityGameBinding((RelativeLayout) rootView, aiHelpView, hotGameLayout,
          hotGameRecycler, myGameLayout, myGameRecycler, refreshLayout);
    }
    // Turns the numeric ID into its resource name so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
