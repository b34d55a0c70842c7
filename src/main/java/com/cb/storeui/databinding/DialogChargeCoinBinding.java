/*
 * Gives typed access to the coin-charge dialog layout R.layout.dialog_charge_coin: its
 * ConstraintLayout root and four required views, an ImageView, a RecyclerView, a ShapeLinearLayout
 * and a TextView. inflate produces the view tree, and bind checks the ids in a fixed order. The
 * holder is built only if all four views exist.
 */
package com.cb.storeui.databinding;

import com.cb.storeui.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class DialogChargeCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView coinRecycler;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final TextView vipPrivilegeTipTv;

  private DialogChargeCoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull RecyclerView coinRecycler, @NonNull ShapeLinearLayout contentLayout,
      @NonNull TextView vipPrivilegeTipTv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.coinRecycler = coinRecycler;
    this.contentLayout = contentLayout;
    this.vipPrivilegeTipTv = vipPrivilegeTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root proper layout params
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.dialog_charge_coin, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeCoinBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view reports its own id.
    int id;
    missingId: {
      id = R.id.close_btn;
      // Lookups run close_btn, coin_recycler, content_layout, vip_privilege_tip_tv, and the first
      // one missing is the one reported.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.coin_recycler;
      RecyclerView coinRecycler = ViewBindings.findChildViewById(rootView, id);
      if (coinRecycler == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ShapeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.vip_privilege_tip_tv;
      TextView vipPrivilegeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilegeTipTv == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogChargeCoinBinding((ConstraintLayout) rootView, closeBtn, coinRecycler,
          contentLayout, vipPrivilegeTipTv);
    }
    // Reached only through a break. getResourceName turns the stored id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
