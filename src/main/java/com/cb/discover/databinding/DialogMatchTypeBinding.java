/*
 * Binds the match-type dialog layout, whose root is a ShapeLinearLayout holding two parallel
 * option groups, goddess and random. Each group has a ConstraintLayout container plus icon, check,
 * coin, label and free views. inflate leads into bind, which finds all twelve children by id and
 * passes them with the root to a private constructor. Because of this, a returned binding never
 * has a null field.
 */
package com.cb.discover.databinding;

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

import com.cb.discover.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class DialogMatchTypeBinding implements ViewBinding {
  /**
   * Same object as llMatchChoiceTypeDetail. getRoot returns it typed as ShapeLinearLayout.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * The goddess option's container. The random group mirrors it field for field.
   */
  @NonNull
  public final ConstraintLayout clTypeGoddess;

  @NonNull
  public final ConstraintLayout clTypeRandom;

  @NonNull
  public final ImageView ivTypeGoddess;

  @NonNull
  public final ImageView ivTypeGoddessCheck;

  @NonNull
  public final ImageView ivTypeGoddessCoin;

  @NonNull
  public final ImageView ivTypeRandom;

  @NonNull
  public final ImageView ivTypeRandomCheck;

  @NonNull
  public final ImageView ivTypeRandomCoin;

  /**
   * Not a child: bind fills it with the root view itself, so it aliases rootView.
   */
  @NonNull
  public final ShapeLinearLayout llMatchChoiceTypeDetail;

  @NonNull
  public final TextView tvTypeGoddess;

  @NonNull
  public final TextView tvTypeGoddessFree;

  @NonNull
  public final TextView tvTypeRandom;

  @NonNull
  public final TextView tvTypeRandomFree;

  private DialogMatchTypeBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ConstraintLayout clTypeGoddess, @NonNull ConstraintLayout clTypeRandom,
      @NonNull ImageView ivTypeGoddess, @NonNull ImageView ivTypeGoddessCheck,
      @NonNull ImageView ivTypeGoddessCoin, @NonNull ImageView ivTypeRandom,
      @NonNull ImageView ivTypeRandomCheck, @NonNull ImageView ivTypeRandomCoin,
      @NonNull ShapeLinearLayout llMatchChoiceTypeDetail, @NonNull TextView tvTypeGoddess,
      @NonNull TextView tvTypeGoddessFree, @NonNull TextView tvTypeRandom,
      @NonNull TextView tvTypeRandomFree) {
    this.rootView = rootView;
    this.clTypeGoddess = clTypeGoddess;
    this.clTypeRandom = clTypeRandom;
    this.ivTypeGoddess = ivTypeGoddess;
    this.ivTypeGoddessCheck = ivTypeGoddessCheck;
    this.ivTypeGoddessCoin = ivTypeGoddessCoin;
    this.ivTypeRandom = ivTypeRandom;
    this.ivTypeRandomCheck = ivTypeRandomCheck;
    this.ivTypeRandomCoin = ivTypeRandomCoin;
    this.llMatchChoiceTypeDetail = llMatchChoiceTypeDetail;
    this.tvTypeGoddess = tvTypeGoddess;
    this.tvTypeGoddessFree = tvTypeGoddessFree;
    this.tvTypeRandom = tvTypeRandom;
    this.tvTypeRandomFree = tvTypeRandomFree;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. If attachToParent is true the root is added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_match_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first missing view. The break leaves id on that
    // view's id so the thrown message names it. For example, a layout without
    // iv_type_goddess_check fails after the two containers and the first icon resolve.
    missingId: {
      id = R.id.cl_type_goddess;
      ConstraintLayout clTypeGoddess = ViewBindings.findChildViewById(rootView, id);
      if (clTypeGoddess == null) {
        break missingId;
      }

      id = R.id.cl_type_random;
      ConstraintLayout clTypeRandom = ViewBindings.findChildViewById(rootView, id);
      if (clTypeRandom == null) {
        break missingId;
      }

      id = R.id.iv_type_goddess;
      ImageView ivTypeGoddess = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeGoddess == null) {
        break missingId;
      }

      id = R.id.iv_type_goddess_check;
      ImageView ivTypeGoddessCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeGoddessCheck == null) {
        break missingId;
      }

      id = R.id.iv_type_goddess_coin;
      ImageView ivTypeGoddessCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeGoddessCoin == null) {
        break missingId;
      }

      id = R.id.iv_type_random;
      ImageView ivTypeRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeRandom == null) {
        break missingId;
      }

      id = R.id.iv_type_random_check;
      ImageView ivTypeRandomCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeRandomCheck == null) {
        break missingId;
      }

      id = R.id.iv_type_random_coin;
      ImageView ivTypeRandomCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeRandomCoin == null) {
        break missingId;
      }

      // The detail layout is the root itself, so no lookup or null check is needed. This cast,
      // like the one at construction, throws if the root is another type.
      ShapeLinearLayout llMatchChoiceTypeDetail = (ShapeLinearLayout) rootView;

      id = R.id.tv_type_goddess;
      TextView tvTypeGoddess = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeGoddess == null) {
        break missingId;
      }

      id = R.id.tv_type_goddess_free;
      TextView tvTypeGoddessFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeGoddessFree == null) {
        break missingId;
      }

      id = R.id.tv_type_random;
      TextView tvTypeRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeRandom == null) {
        break missingId;
      }

      id = R.id.tv_type_random_free;
      TextView tvTypeRandomFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeRandomFree == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since that order alone ties
      // each view to its field.
      return new DialogMatchTypeBinding((ShapeLinearLayout) rootView, clTypeGoddess, clTypeRandom,
          ivTypeGoddess, ivTypeGoddessCheck, ivTypeGoddessCoin, ivTypeRandom, ivTypeRandomCheck,
          ivTypeRandomCoin, llMatchChoiceTypeDetail, tvTypeGoddess, tvTypeGoddessFree,
          tvTypeRandom, tvTypeRandomFree);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
