/*
 * Binds the views of the item_vip_purchase layout to typed fields: a shaped root, three text
 * views, a shaped price text view and an inner shaped container. The inflate overloads create the
 * layout and pass the result to bind, and bind can also be called on an existing root. bind
 * requires the root to be a ShapeConstraintLayout and every listed child to exist; otherwise it
 * throws instead of returning a partly filled binding.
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

public final class ItemVipPurchaseBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * Holds the root again under its layout id; bind obtains it by casting rootView, not through a
   * child lookup.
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

  private ItemVipPurchaseBinding(@NonNull ShapeConstraintLayout rootView,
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
  public static ItemVipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must give the returned root a place in a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the XML root take layout params from that
    // parent, and the returned view is the item root, which bind needs; attaching is done by hand
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If the root is not a ShapeConstraintLayout, this cast throws ClassCastException, ahead of
      // any missing-view error.
      ShapeConstraintLayout cslRoot = (ShapeConstraintLayout) rootView;

      id = R.id.discount_tv;
      // Each check stores the id first, so a break leaves id pointing at the missing view; the
      // order runs discount, give product, price, product name, then sclContent.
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

      return new ItemVipPurchaseBinding((ShapeConstraintLayout) rootView, cslRoot, discountTv,
          giveProductTv, priceTv, productNameTv, sclContent);
    }
    // Converts the id to a readable resource name, such as package:id/sclContent when the inner
    // container is missing, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
