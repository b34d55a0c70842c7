/*
 * Holds typed references to the four views of the chat notify item layout, under a
 * ShapeLinearLayout root: an image, a LinearLayout click area and two text views. inflate builds
 * the layout and passes it to bind. bind resolves each view by id in a fixed order. It then either
 * builds the holder or throws, naming the first id it could not find.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.chat.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ItemChatNotifyBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final LinearLayout llClickArea;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemChatNotifyBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView ivContent,
      @NonNull LinearLayout llClickArea, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.llClickArea = llClickArea;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value while parent still shapes its
    // layout parameters; the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.item_chat_notify, parent, false);
    // A null parent with attachToParent true would fail here, so callers pair attaching with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run as iv_content, ll_click_area, tv_content, tv_title. If the first two are found
    // but tv_content is not, id is left at R.id.tv_content, and only that view is reported even
    // when tv_title is absent too.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ll_click_area;
      LinearLayout llClickArea = ViewBindings.findChildViewById(rootView, id);
      if (llClickArea == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed in must be a ShapeLinearLayout, or this cast throws ClassCastException
      // before any holder exists.
      return new ItemChatNotifyBinding((ShapeLinearLayout) rootView, ivContent, llClickArea,
          tvContent, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, which makes the exception message
    // name the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
