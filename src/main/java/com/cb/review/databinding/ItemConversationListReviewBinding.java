/*
 * Binds the conversation-list item layout to typed fields. inflate builds the view tree from
 * R.layout.item_conversation_list_review and passes it to bind, which looks up six required child
 * views by id and wraps them with the root in one immutable holder. Binding an existing view also
 * goes through bind, so both routes apply the same checks. If a required view is absent, no holder
 * is built and a NullPointerException names the missing id.
 */
package com.cb.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.review.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemConversationListReviewBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView onlineStatusImg;

  @NonNull
  public final EmojiTextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvNewCount;

  @NonNull
  public final TextView tvTime;

  private ItemConversationListReviewBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView onlineStatusImg,
      @NonNull EmojiTextView tvMessage, @NonNull TextView tvName,
      @NonNull ShapeTextView tvNewCount, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.onlineStatusImg = onlineStatusImg;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvNewCount = tvNewCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationListReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationListReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it supplies layout params while the
    // inflater still returns the layout's own root. With attach set to true the inflater would
    // return the parent, and bind would search the wrong view, so the root is attached by hand
    // below.
    View root = inflater.inflate(R.layout.item_conversation_list_review, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationListReviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view reports its own id.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Lookups run in field order and stop at the first miss, so only one missing id is reported
      // even when several are absent.
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.online_status_img;
      ImageView onlineStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusImg == null) {
        break missingId;
      }

      id = R.id.tv_message;
      EmojiTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_count;
      ShapeTextView tvNewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the root is a ShapeConstraintLayout; any other view that holds these ids
      // fails here with ClassCastException.
      return new ItemConversationListReviewBinding((ShapeConstraintLayout) rootView, ivAvatar,
          onlineStatusImg, tvMessage, tvName, tvNewCount, tvTime);
    }
    // Reached only through a break. For example, if the first two views are found and tv_message
    // is not, id still holds R.id.tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
