/*
 * Binds the favourite-language screen's layout. bind looks up the back button, save button,
 * recycler view and title bar under a LinearLayout root and hands them to the private constructor,
 * which only stores them. A missing view stops the lookup at once and is reported by its resource
 * name.
 */
package com.cb.mineui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.mineui.R;

public final class ActivityFavLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleView;

  private ActivityFavLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull Button btnSave, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout titleView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnSave = btnSave;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so breaking out of this block leaves the
    // ID of the first view not found; the checks run in field order.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      RelativeLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityFavLanguageBinding((LinearLayout) rootView, backBtn, btnSave, recyclerView,
          titleView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, in the
    // form package:id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
