/*
 * Binds the views of the item_become_vip layout to typed fields, so callers can reach them without
 * repeated lookups. A binding comes either from one of the inflate overloads, which both end in
 * bind, or from calling bind directly on a root that is already inflated. bind checks each
 * required child in turn and throws with the resource name of the first one it cannot find, so a
 * returned binding never holds a null field.
 */
package com.cb.storeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.storeui.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ItemBecomeVipBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root itself rather than searching its
   * children for it.
   */
  @NonNull
  public final ShapeConstraintLayout cslRoot;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView giveProductTv;

  @NonNull
  public final ShapeTextView priceTv;

  @NonNull
  public final TextView productNameTv;

  @NonNull
  public final ShapeConstraintLayout sclContent;

  private ItemBecomeVipBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout cslRoot, @NonNull TextView discountTv,
      @NonNull TextView giveProductTv, @NonNull ShapeTextView priceTv,
      @NonNull TextView productNameTv, @NonNull ShapeConstraintLayout sclContent) {
    this.rootView = rootView;
    this.cslRoot = cslRoot;
    this.discountTv = discountTv;
    this.giveProductTv = giveProductTv;
    this.priceTv = priceTv;
    this.productNameTv = productNameTv;
    this.sclContent = sclContent;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBecomeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBecomeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the XML root while the
    // inflater still returns the item root, not the parent; attaching is then done by hand only
    // when asked.
    View root = inflater.inflate(R.layout.item_become_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBecomeVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root must itself be a ShapeConstraintLayout; any other view type makes this cast throw
      // ClassCastException before any child is looked up.
      ShapeConstraintLayout cslRoot = (ShapeConstraintLayout) rootView;

      id = R.id.discount_tv;
      // id is assigned before each lookup, so after a break it still holds the id of the view that
      // was absent.
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.give_product_tv;
      TextView giveProductTv = ViewBindings.findChildViewById(rootView, id);
      if (giveProductTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      ShapeTextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.product_name_tv;
      TextView productNameTv = ViewBindings.findChildViewById(rootView, id);
      if (productNameTv == null) {
        break missingId;
      }

      id = R.id.sclContent;
      ShapeConstraintLayout sclContent = ViewBindings.findChildViewById(rootView, id);
      if (sclContent == null) {
        break missingId;
      }

      return new ItemBecomeVipBinding((ShapeConstraintLayout) rootView, cslRoot, discountTv,
          giveProductTv, priceTv, productNameTv, sclContent);
    }
    // Turns the numeric id into a name of the form package:id/price_tv (when the price view is the
    // one missing), so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
