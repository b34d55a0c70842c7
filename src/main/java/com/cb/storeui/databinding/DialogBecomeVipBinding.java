/*
 * Binds the become-VIP dialog layout R.layout.dialog_become_vip into a holder of its
 * ConstraintLayout root and six required views: a RoundedImageView, a ShapeLinearLayout, two
 * RecyclerViews, an ImageView and a TextView. Every holder is built through bind, whether the
 * views come from inflate or from an existing view, so none exists with a missing field. A failed
 * lookup ends in a NullPointerException that carries the resource name of the absent id.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogBecomeVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivBgTop;

  @NonNull
  public final ShapeLinearLayout llVipList;

  @NonNull
  public final RecyclerView rvVipProduct;

  @NonNull
  public final RecyclerView rvVipProfits;

  @NonNull
  public final ImageView tvNotNow;

  @NonNull
  public final TextView tvTitle;

  private DialogBecomeVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivBgTop, @NonNull ShapeLinearLayout llVipList,
      @NonNull RecyclerView rvVipProduct, @NonNull RecyclerView rvVipProfits,
      @NonNull ImageView tvNotNow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBgTop = ivBgTop;
    this.llVipList = llVipList;
    this.rvVipProduct = rvVipProduct;
    this.rvVipProfits = rvVipProfits;
    this.tvNotNow = tvNotNow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBecomeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBecomeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflater returns the dialog's root rather than the parent,
    // because bind relies on that root.
    View root = inflater.inflate(R.layout.dialog_become_vip, parent, false);
    if (attachToParent) {
      // parent must be non-null in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBecomeVipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view reports its own id.
    int id;
    missingId: {
      id = R.id.ivBgTop;
      // On a miss, each check breaks out of the labelled block and skips the constructor call
      // below.
      RoundedImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.llVipList;
      ShapeLinearLayout llVipList = ViewBindings.findChildViewById(rootView, id);
      if (llVipList == null) {
        break missingId;
      }

      id = R.id.rvVipProduct;
      RecyclerView rvVipProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvVipProduct == null) {
        break missingId;
      }

      id = R.id.rvVipProfits;
      RecyclerView rvVipProfits = ViewBindings.findChildViewById(rootView, id);
      if (rvVipProfits == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      ImageView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout. A view of another type throws ClassCastException
      // here rather than the NullPointerException used for missing ids.
      return new DialogBecomeVipBinding((ConstraintLayout) rootView, ivBgTop, llVipList,
          rvVipProduct, rvVipProfits, tvNotNow, tvTitle);
    }
    // If llVipList is missing, for example, id was last set to R.id.llVipList before the break, so
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
