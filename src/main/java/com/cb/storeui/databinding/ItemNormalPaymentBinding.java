/*
 * Binds the three children of the item_normal_payment layout, two ImageViews and a TextView, to
 * typed fields on an object whose root is a ConstraintLayout. The inflate overloads inflate the
 * layout and hand its root to bind, and bind can also wrap a view that is already inflated. bind
 * looks each child up in a fixed order and throws with the name of the first absent one, so a
 * returned binding has every field set.
 */
package com.cb.storeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.storeui.R;

public final class ItemNormalPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivPaymentIcon;

  @NonNull
  public final TextView paymentNameTv;

  private ItemNormalPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivPaymentIcon, @NonNull TextView paymentNameTv) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivPaymentIcon = ivPaymentIcon;
    this.paymentNameTv = paymentNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormalPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the root the parent's layout params while still returning
    // the item root for bind; adding it to parent happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_normal_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_checked;
      // The lookup order is ivChecked, ivPaymentIcon, paymentNameTv, and only the first missing
      // view is reported even if several are absent.
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_payment_icon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_name_tv;
      TextView paymentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentNameTv == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here after all three children were found.
      return new ItemNormalPaymentBinding((ConstraintLayout) rootView, ivChecked, ivPaymentIcon,
          paymentNameTv);
    }
    // Reached only through a break, so id names the view that was not found, and the message
    // carries its resource name instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
