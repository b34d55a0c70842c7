/*
 * Binds the views of the activity_new_game_web layout, a help view, a progress bar and a web view,
 * under a RelativeLayout root. inflate builds the view tree and passes its root to bind. bind
 * finds the three children by ID and either builds the binding or throws, naming the first one
 * absent.
 */
package com.cb.gamekit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.gamekit.R;
import com.ui.view.AiHelpView;

public final class ActivityNewGameWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AiHelpView aiHelpView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private ActivityNewGameWebBinding(@NonNull RelativeLayout rootView,
      @NonNull AiHelpView aiHelpView, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.aiHelpView = aiHelpView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGameWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGameWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below means a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_new_game_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGameWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ai_help_view, progressBar, webView, and id is set before each, so a
    // break leaves id on the missing one.
    missingId: {
      id = R.id.ai_help_view;
      AiHelpView aiHelpView = ViewBindings.findChildViewById(rootView, id);
      if (aiHelpView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new ActivityNewGameWebBinding((RelativeLayout) rootView, aiHelpView, progressBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
