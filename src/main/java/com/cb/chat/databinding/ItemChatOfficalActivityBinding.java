/*
 * Binds the official-activity chat item layout, whose ConstraintLayout root holds two
 * RoundedImageViews, a LinearLayout and three text views, exposing each as a final field. inflate
 * creates the layout and calls bind. bind looks every view up by id in a fixed sequence. A holder
 * is only built once all six lookups succeed, so its fields are never null.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.chat.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatOfficalActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView contentImg;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvTitle;

  private ItemChatOfficalActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView contentImg, @NonNull RoundedImageView ivAvatar,
      @NonNull LinearLayout llContent, @NonNull TextView tvContent,
      @NonNull TextView tvMessageTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentImg = contentImg;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvMessageTime = tvMessageTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatOfficalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatOfficalActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this item's own root rather than the parent, yet still
    // lets parent provide layout parameters; attaching, when asked, is done explicitly below.
    View root = inflater.inflate(R.layout.item_chat_offical_activity, parent, false);
    // With attachToParent true, parent must not be null, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatOfficalActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The order is content_img, iv_avatar, llContent, tv_content, tv_message_time, tv_title. For
    // example, if both images are found but llContent is missing, the break leaves id at
    // R.id.llContent and the remaining three lookups never run.
    missingId: {
      id = R.id.content_img;
      RoundedImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The holder requires rootView to be a ConstraintLayout; any other root type makes this cast
      // throw ClassCastException.
      return new ItemChatOfficalActivityBinding((ConstraintLayout) rootView, contentImg, ivAvatar,
          llContent, tvContent, tvMessageTime, tvTitle);
    }
    // The stored id is turned into its full resource name, such as one ending in id/llContent, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
