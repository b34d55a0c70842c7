package com.cb.web.databinding;

import android.view.View;
import android.widget.*;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cb.web.R;

/** View binding of its layout, written by hand in the generated form: one field per view the code uses. */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityWebBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.webView = rootView.requireViewById(R.id.web_view);
    this.progressBar = rootView.requireViewById(R.id.progress_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    return new ActivityWebBinding((LinearLayout) rootView);
  }
}

