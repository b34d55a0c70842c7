package com.cb.mineui.databinding;

import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cb.mineui.R;

/** View binding of its layout, written by hand in the generated form: one field per view the code uses. */
public final class ActivityExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMyPoints;

  @NonNull
  public final RecyclerView rvExchange;

  private ActivityExchangeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvMyPoints = rootView.requireViewById(R.id.tv_my_points);
    this.rvExchange = rootView.requireViewById(R.id.rv_exchange);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeBinding bind(@NonNull View rootView) {
    return new ActivityExchangeBinding((LinearLayout) rootView);
  }
}

