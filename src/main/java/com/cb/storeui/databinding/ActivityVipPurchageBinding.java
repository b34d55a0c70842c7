/*
 * Gives typed access to the VIP purchase screen layout R.layout.activity_vip_purchage, whose
 * LinearLayoutCompat root holds two ImageViews, two RecyclerViews and a TextView. inflate creates
 * the view tree and passes it to bind. bind resolves all five views by id and either returns a
 * fully populated holder or throws.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ActivityVipPurchageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final RecyclerView rvVipProduct;

  @NonNull
  public final TextView tvExpiresTime;

  @NonNull
  public final RecyclerView vipRecycler;

  private ActivityVipPurchageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivRecord, @NonNull RecyclerView rvVipProduct,
      @NonNull TextView tvExpiresTime, @NonNull RecyclerView vipRecycler) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRecord = ivRecord;
    this.rvVipProduct = rvVipProduct;
    this.tvExpiresTime = tvExpiresTime;
    this.vipRecycler = vipRecycler;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPurchageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipPurchageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching through the inflater would make it
    // return the parent, so the root is added below instead.
    View root = inflater.inflate(R.layout.activity_vip_purchage, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipPurchageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view reports its own id.
    int id;
    missingId: {
      id = R.id.ivBack;
      // The five lookups stop at the first absent view, so later ids are not checked in that call.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.rv_vip_product;
      RecyclerView rvVipProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvVipProduct == null) {
        break missingId;
      }

      id = R.id.tvExpiresTime;
      TextView tvExpiresTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiresTime == null) {
        break missingId;
      }

      id = R.id.vip_recycler;
      RecyclerView vipRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vipRecycler == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayoutCompat. bind on any other container
      // throws ClassCastException even if all ids are present.
      return new ActivityVipPurchageBinding((LinearLayoutCompat) rootView, ivBack, ivRecord,
          rvVipProduct, tvExpiresTime, vipRecycler);
    }
    // id still holds the failed lookup. For example, a layout lacking vip_recycler gives a message
    // naming that id after the four earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
