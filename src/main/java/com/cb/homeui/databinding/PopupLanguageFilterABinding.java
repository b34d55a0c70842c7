/*
 * Binds the popup_language_filter_a layout, rooted at a ShapeLinearLayout, to typed fields. Both
 * inflate overloads end in bind, which looks up four required children by ID and throws with the
 * first missing ID's name. The public rootView field is not found by ID; it is the root itself, so
 * it and the private root returned by getRoot refer to one object.
 */
package com.cb.homeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.homeui.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class PopupLanguageFilterABinding implements ViewBinding {
  /**
   * Holds the same view as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final ShapeLinearLayout root;

  @NonNull
  public final LinearLayoutCompat locationView;

  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final ShapeTextView tvFirst;

  private PopupLanguageFilterABinding(@NonNull ShapeLinearLayout root,
      @NonNull LinearLayoutCompat locationView, @NonNull ShapeLinearLayout rootView,
      @NonNull RecyclerView rvCountry, @NonNull RecyclerView rvLanguage,
      @NonNull ShapeTextView tvFirst) {
    this.root = root;
    this.locationView = locationView;
    this.rootView = rootView;
    this.rvCountry = rvCountry;
    this.rvLanguage = rvLanguage;
    this.tvFirst = tvFirst;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupLanguageFilterABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLanguageFilterABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root without attaching it;
    // attaching is done only by the addView below.
    View root = inflater.inflate(R.layout.popup_language_filter_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLanguageFilterABinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_view;
      LinearLayoutCompat locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // The root is cast here, between the first and second lookups. If rootView is not a
      // ShapeLinearLayout, this throws ClassCastException even though location_view was found, and
      // rv_country is never checked.
      ShapeLinearLayout shapeLinearLayout = (ShapeLinearLayout) rootView;

      id = R.id.rv_country;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_first;
      ShapeTextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      // The first argument and shapeLinearLayout are the same cast of rootView, filling both root
      // and the public rootView field.
      return new PopupLanguageFilterABinding((ShapeLinearLayout) rootView, locationView,
          shapeLinearLayout, rvCountry, rvLanguage, tvFirst);
    }
    // For example, if rv_language is missing, id was last set to R.id.rv_language, so the message
    // names it and tv_first is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
