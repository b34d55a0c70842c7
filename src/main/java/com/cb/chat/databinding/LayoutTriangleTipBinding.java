/*
 * Binds the triangle-tip layout, whose root is a ConstraintLayout holding one ShapeTextView. Both
 * inflate overloads lead into bind, which looks up the text view by id and wraps the root and that
 * child in an immutable holder.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.chat.R;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutTriangleTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvTip;

  private LayoutTriangleTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTriangleTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTriangleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. When attachToParent is true the view is added
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_triangle_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTriangleTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block leaves id holding the lookup that failed, and that id
    // becomes the resource name in the exception. A root that is not a ConstraintLayout fails the
    // cast instead.
    missingId: {
      id = R.id.tv_tip;
      ShapeTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LayoutTriangleTipBinding((ConstraintLayout) rootView, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
