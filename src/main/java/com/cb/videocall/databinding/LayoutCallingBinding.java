/*
 * Binds the views of the layout_calling resource to typed final fields, so callers reach each
 * widget without doing their own lookups. Both inflate overloads build the view tree from that
 * resource, can attach it to a parent, and then pass the root to bind. bind looks up each required
 * child by ID in a fixed order. Only when all of them are found does it call the private
 * constructor, which stores the root and every widget. The first lookup that returns null stops
 * the binding and throws a NullPointerException naming that resource, so a finished binding never
 * holds a null widget and its fields never change after construction.
 */
package com.cb.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.videocall.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ui.view.BorderTextView;
import com.ui.view.BroadcastView;
import com.ui.view.gift.GiftLayout;
import com.ui.view.video.EmptyControlVideo;

/**
 * Holds one reference per identified view of the layout plus the root. The constructor is private,
 * so an instance can only come from bind, either directly or through an inflate overload.
 */
public final class LayoutCallingBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind; it is exposed through getRoot and is not a public field like
   * the widgets.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public widget field is final and declared with the type used for its lookup in bind.
   * findChildViewById returns a generic type, so a layout element of an incompatible class fails
   * with ClassCastException in bind, not later when the field is used.
   */
  @NonNull
  public final BroadcastView broadcastView;

  @NonNull
  public final TextView callTimeTv;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final ShapeConstraintLayout cslProgramLayout;

  @NonNull
  public final ConstraintLayout cslUnlockProLayout;

  /**
   * Looked up as an EditText, so editing methods are available without a cast.
   */
  @NonNull
  public final EditText etMessageInput;

  /**
   * Declared as a plain TextView, unlike etMessageInput, so only TextView methods are available on
   * it without a cast.
   */
  @NonNull
  public final TextView etMessageInputOuter;

  @NonNull
  public final ImageView flCloseCarmer;

  @NonNull
  public final ImageView flMike;

  /**
   * A FrameLayout container rather than a leaf widget; the binding only holds the reference and
   * adds no children to it.
   */
  @NonNull
  public final FrameLayout flRemoteView;

  @NonNull
  public final ImageView flSwitchCamera;

  @NonNull
  public final ShapeRelativeLayout freeTimeLayout;

  @NonNull
  public final GiftLayout giftLayout;

  @NonNull
  public final ImageView ivCallCharge;

  @NonNull
  public final ImageView ivCallClose;

  @NonNull
  public final ImageView ivCallReport;

  @NonNull
  public final ImageView ivMessageEmoji;

  @NonNull
  public final ImageView ivMessageEmojiOuter;

  @NonNull
  public final ImageView ivMessageSend;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final ImageView ivVideoGift;

  @NonNull
  public final ImageView ivVideoProgram;

  @NonNull
  public final LottieAnimationView likeImg;

  @NonNull
  public final LinearLayout llBtnBottom;

  @NonNull
  public final LinearLayout llMessageBox;

  @NonNull
  public final ShapeFrameLayout localViewLayout;

  @NonNull
  public final ShapeConstraintLayout matchTipsLayout;

  @NonNull
  public final RelativeLayout receiveLikeLayout;

  @NonNull
  public final ShapeTextView receiveLikeTv;

  @NonNull
  public final RoundedImageView rivProgramUnlockIv;

  @NonNull
  public final RoundedImageView rivProgramUserAvatar;

  @NonNull
  public final RelativeLayout sendLikeLayout;

  @NonNull
  public final LottieAnimationView sendLikeLottieImg;

  @NonNull
  public final ShapeTextView sendLikeLottieTv;

  @NonNull
  public final ShapeTextView tvCameraOff;

  @NonNull
  public final ShapeTextView tvChargeTip;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final BorderTextView tvLeftTimePay;

  @NonNull
  public final TextView tvMatchTips;

  @NonNull
  public final TextView tvNoMoney;

  @NonNull
  public final TextView tvProdramDiamonds;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgramUnlockName;

  @NonNull
  public final TextView tvProgramUnlockTxt;

  @NonNull
  public final TextView tvProgramUserName;

  /**
   * Last field; its lookup is also the final check in bind before the constructor runs.
   */
  @NonNull
  public final EmptyControlVideo videoPlayer;

  /**
   * Receives the arguments only from bind, after every lookup has succeeded, so none of them is
   * null. It stores each argument in the field of the same name and does nothing else.
   */
  private LayoutCallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BroadcastView broadcastView, @NonNull TextView callTimeTv,
      @NonNull RecyclerView chatRecyclerView, @NonNull ShapeConstraintLayout cslProgramLayout,
      @NonNull ConstraintLayout cslUnlockProLayout, @NonNull EditText etMessageInput,
      @NonNull TextView etMessageInputOuter, @NonNull ImageView flCloseCarmer,
      @NonNull ImageView flMike, @NonNull FrameLayout flRemoteView,
      @NonNull ImageView flSwitchCamera, @NonNull ShapeRelativeLayout freeTimeLayout,
      @NonNull GiftLayout giftLayout, @NonNull ImageView ivCallCharge,
      @NonNull ImageView ivCallClose, @NonNull ImageView ivCallReport,
      @NonNull ImageView ivMessageEmoji, @NonNull ImageView ivMessageEmojiOuter,
      @NonNull ImageView ivMessageSend, @NonNull ImageView ivTriangle,
      @NonNull ImageView ivVideoGift, @NonNull ImageView ivVideoProgram,
      @NonNull LottieAnimationView likeImg, @NonNull LinearLayout llBtnBottom,
      @NonNull LinearLayout llMessageBox, @NonNull ShapeFrameLayout localViewLayout,
      @NonNull ShapeConstraintLayout matchTipsLayout, @NonNull RelativeLayout receiveLikeLayout,
      @NonNull ShapeTextView receiveLikeTv, @NonNull RoundedImageView rivProgramUnlockIv,
      @NonNull RoundedImageView rivProgramUserAvatar, @NonNull RelativeLayout sendLikeLayout,
      @NonNull LottieAnimationView sendLikeLottieImg, @NonNull ShapeTextView sendLikeLottieTv,
      @NonNull ShapeTextView tvCameraOff, @NonNull ShapeTextView tvChargeTip,
      @NonNull TextView tvLeftTime, @NonNull BorderTextView tvLeftTimePay,
      @NonNull TextView tvMatchTips, @NonNull TextView tvNoMoney,
      @NonNull TextView tvProdramDiamonds, @NonNull TextView tvProgramName,
      @NonNull TextView tvProgramUnlockName, @NonNull TextView tvProgramUnlockTxt,
      @NonNull TextView tvProgramUserName, @NonNull EmptyControlVideo videoPlayer) {
    // Stored as passed; bind has already cast it to ConstraintLayout, so no further type check
    // happens here.
    this.rootView = rootView;
    this.broadcastView = broadcastView;
    this.callTimeTv = callTimeTv;
    this.chatRecyclerView = chatRecyclerView;
    this.cslProgramLayout = cslProgramLayout;
    this.cslUnlockProLayout = cslUnlockProLayout;
    this.etMessageInput = etMessageInput;
    this.etMessageInputOuter = etMessageInputOuter;
    this.flCloseCarmer = flCloseCarmer;
    this.flMike = flMike;
    this.flRemoteView = flRemoteView;
    this.flSwitchCamera = flSwitchCamera;
    this.freeTimeLayout = freeTimeLayout;
    this.giftLayout = giftLayout;
    this.ivCallCharge = ivCallCharge;
    this.ivCallClose = ivCallClose;
    this.ivCallReport = ivCallReport;
    this.ivMessageEmoji = ivMessageEmoji;
    this.ivMessageEmojiOuter = ivMessageEmojiOuter;
    this.ivMessageSend = ivMessageSend;
    this.ivTriangle = ivTriangle;
    this.ivVideoGift = ivVideoGift;
    this.ivVideoProgram = ivVideoProgram;
    this.likeImg = likeImg;
    this.llBtnBottom = llBtnBottom;
    this.llMessageBox = llMessageBox;
    this.localViewLayout = localViewLayout;
    this.matchTipsLayout = matchTipsLayout;
    this.receiveLikeLayout = receiveLikeLayout;
    this.receiveLikeTv = receiveLikeTv;
    this.rivProgramUnlockIv = rivProgramUnlockIv;
    this.rivProgramUserAvatar = rivProgramUserAvatar;
    this.sendLikeLayout = sendLikeLayout;
    this.sendLikeLottieImg = sendLikeLottieImg;
    this.sendLikeLottieTv = sendLikeLottieTv;
    this.tvCameraOff = tvCameraOff;
    this.tvChargeTip = tvChargeTip;
    this.tvLeftTime = tvLeftTime;
    this.tvLeftTimePay = tvLeftTimePay;
    this.tvMatchTips = tvMatchTips;
    this.tvNoMoney = tvNoMoney;
    this.tvProdramDiamonds = tvProdramDiamonds;
    this.tvProgramName = tvProgramName;
    this.tvProgramUnlockName = tvProgramUnlockName;
    this.tvProgramUnlockTxt = tvProgramUnlockTxt;
    this.tvProgramUserName = tvProgramUserName;
    // The argument order in bind's constructor call must match this parameter list exactly. Many
    // parameters share a type, such as TextView or ImageView, so swapping two of them would still
    // compile and silently bind the wrong view.
    this.videoPlayer = videoPlayer;
  }

  /**
   * Part of the ViewBinding contract; the return type is narrowed to ConstraintLayout because bind
   * only builds instances from a ConstraintLayout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object that was passed to bind, and the ancestor of every bound widget.
    return rootView;
  }

  /**
   * Convenience form for a caller that attaches the root itself.
   */
  @NonNull
  public static LayoutCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams from a parent, and the
    // view is not added anywhere until the caller does so.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root manually when asked. This keeps the
   * returned view as the layout root, which bind needs; inflating with true would return the
   * parent instead. A null parent with attachToParent true reaches parent.addView with null.
   */
  @NonNull
  public static LayoutCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent here still lets it generate LayoutParams for the root from the
    // layout's attributes, even though the root is not attached yet.
    View root = inflater.inflate(R.layout.layout_calling, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs. If bind then throws for a missing view, the root
      // remains a child of parent.
      parent.addView(root);
    }
    // bind performs every lookup, so the inflate and bind paths produce identical results for the
    // same tree.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all the listed IDs, for example a
   * view inflated elsewhere from the same resource. Leaving the labelled block by break skips the
   * return; control then falls to the code after the block, with id still holding the ID that
   * failed.
   */
  @NonNull
  public static LayoutCallingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The label and the later local String share the name missingId. Java keeps labels and
    // variables in separate namespaces, so the two do not clash.
    missingId: {
      // Lookups run in a fixed order and only the first missing ID is reported. For example, if
      // both call_time_tv and video_player are absent, the exception names call_time_tv.
      id = R.id.broadcastView;
      BroadcastView broadcastView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastView == null) {
        break missingId;
      }

      // Field names follow the resource IDs, converting snake_case to camelCase, so call_time_tv
      // becomes callTimeTv, while camelCase IDs such as cslProgramLayout are kept unchanged.
      id = R.id.call_time_tv;
      TextView callTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (callTimeTv == null) {
        break missingId;
      }

      id = R.id.chat_recyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.cslProgramLayout;
      ShapeConstraintLayout cslProgramLayout = ViewBindings.findChildViewById(rootView, id);
      if (cslProgramLayout == null) {
        break missingId;
      }

      id = R.id.cslUnlockProLayout;
      ConstraintLayout cslUnlockProLayout = ViewBindings.findChildViewById(rootView, id);
      if (cslUnlockProLayout == null) {
        break missingId;
      }

      // Paired with et_message_input_outer below; the two IDs resolve to different views and are
      // bound to separate fields.
      id = R.id.et_message_input;
      EditText etMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (etMessageInput == null) {
        break missingId;
      }

      id = R.id.et_message_input_outer;
      TextView etMessageInputOuter = ViewBindings.findChildViewById(rootView, id);
      if (etMessageInputOuter == null) {
        break missingId;
      }

      id = R.id.fl_close_carmer;
      ImageView flCloseCarmer = ViewBindings.findChildViewById(rootView, id);
      if (flCloseCarmer == null) {
        break missingId;
      }

      id = R.id.fl_mike;
      ImageView flMike = ViewBindings.findChildViewById(rootView, id);
      if (flMike == null) {
        break missingId;
      }

      id = R.id.fl_remote_view;
      FrameLayout flRemoteView = ViewBindings.findChildViewById(rootView, id);
      if (flRemoteView == null) {
        break missingId;
      }

      id = R.id.fl_switch_camera;
      ImageView flSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchCamera == null) {
        break missingId;
      }

      id = R.id.free_time_layout;
      ShapeRelativeLayout freeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeTimeLayout == null) {
        break missingId;
      }

      id = R.id.giftLayout;
      GiftLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.iv_call_charge;
      ImageView ivCallCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivCallCharge == null) {
        break missingId;
      }

      id = R.id.iv_call_close;
      ImageView ivCallClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCallClose == null) {
        break missingId;
      }

      id = R.id.iv_call_report;
      ImageView ivCallReport = ViewBindings.findChildViewById(rootView, id);
      if (ivCallReport == null) {
        break missingId;
      }

      id = R.id.iv_message_emoji;
      ImageView ivMessageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageEmoji == null) {
        break missingId;
      }

      id = R.id.iv_message_emoji_outer;
      ImageView ivMessageEmojiOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageEmojiOuter == null) {
        break missingId;
      }

      id = R.id.iv_message_send;
      ImageView ivMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageSend == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.iv_video_gift;
      ImageView ivVideoGift = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoGift == null) {
        break missingId;
      }

      id = R.id.iv_video_program;
      ImageView ivVideoProgram = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoProgram == null) {
        break missingId;
      }

      id = R.id.like_img;
      LottieAnimationView likeImg = ViewBindings.findChildViewById(rootView, id);
      if (likeImg == null) {
        break missingId;
      }

      id = R.id.ll_btn_bottom;
      LinearLayout llBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBtnBottom == null) {
        break missingId;
      }

      id = R.id.ll_message_box;
      LinearLayout llMessageBox = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBox == null) {
        break missingId;
      }

      id = R.id.local_view_layout;
      ShapeFrameLayout localViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (localViewLayout == null) {
        break missingId;
      }

      id = R.id.match_tips_layout;
      ShapeConstraintLayout matchTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchTipsLayout == null) {
        break missingId;
      }

      id = R.id.receive_like_layout;
      RelativeLayout receiveLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveLikeLayout == null) {
        break missingId;
      }

      id = R.id.receive_like_tv;
      ShapeTextView receiveLikeTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveLikeTv == null) {
        break missingId;
      }

      // The rivProgram and tvProgram lookups all follow the same pattern, and each is required; a
      // layout variant that omits one of them cannot be bound by this method.
      id = R.id.rivProgramUnlockIv;
      RoundedImageView rivProgramUnlockIv = ViewBindings.findChildViewById(rootView, id);
      if (rivProgramUnlockIv == null) {
        break missingId;
      }

      id = R.id.rivProgramUserAvatar;
      RoundedImageView rivProgramUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivProgramUserAvatar == null) {
        break missingId;
      }

      id = R.id.send_like_layout;
      RelativeLayout sendLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLikeLayout == null) {
        break missingId;
      }

      id = R.id.send_like_lottie_img;
      LottieAnimationView sendLikeLottieImg = ViewBindings.findChildViewById(rootView, id);
      if (sendLikeLottieImg == null) {
        break missingId;
      }

      id = R.id.send_like_lottie_tv;
      ShapeTextView sendLikeLottieTv = ViewBindings.findChildViewById(rootView, id);
      if (sendLikeLottieTv == null) {
        break missingId;
      }

      id = R.id.tvCameraOff;
      ShapeTextView tvCameraOff = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraOff == null) {
        break missingId;
      }

      id = R.id.tv_charge_tip;
      ShapeTextView tvChargeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTip == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_left_time_pay;
      BorderTextView tvLeftTimePay = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTimePay == null) {
        break missingId;
      }

      id = R.id.tv_match_tips;
      TextView tvMatchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTips == null) {
        break missingId;
      }

      id = R.id.tv_no_money;
      TextView tvNoMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoney == null) {
        break missingId;
      }

      id = R.id.tvProdramDiamonds;
      TextView tvProdramDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvProdramDiamonds == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvProgramUnlockName;
      TextView tvProgramUnlockName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramUnlockName == null) {
        break missingId;
      }

      id = R.id.tvProgramUnlockTxt;
      TextView tvProgramUnlockTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramUnlockTxt == null) {
        break missingId;
      }

      id = R.id.tvProgramUserName;
      TextView tvProgramUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramUserName == null) {
        break missingId;
      }

      id = R.id.video_player;
      // Final lookup. If it succeeds, every one of the 46 widget references is non-null and
      // construction can proceed.
      EmptyControlVideo videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every lookup. A root of another type that
      // still contains all the IDs therefore fails with ClassCastException rather than with the
      // missing-view error.
      return new LayoutCallingBinding((ConstraintLayout) rootView, broadcastView, callTimeTv,
          chatRecyclerView, cslProgramLayout, cslUnlockProLayout, etMessageInput,
          etMessageInputOuter, flCloseCarmer, flMike, flRemoteView, flSwitchCamera, freeTimeLayout,
          giftLayout, ivCallCharge, ivCallClose, ivCallReport, ivMessageEmoji, ivMessageEmojiOuter,
          ivMessageSend, ivTriangle, ivVideoGift, ivVideoProgram, likeImg, llBtnBottom, llMessageBox,
          localViewLayout, matchTipsLayout, receiveLikeLayout, receiveLikeTv, rivProgramUnlockIv,
          rivProgramUserAvatar, sendLikeLayout, sendLikeLottieImg, sendLikeLottieTv, tvCameraOff,
          tvChargeTip, tvLeftTime, tvLeftTimePay, tvMatchTips, tvNoMoney, tvProdramDiamonds,
          tvProgramName, tvProgramUnlockName, tvProgramUnlockTxt, tvProgramUserName, videoPlayer);
    }
    // Reached only through a break. getResourceName converts the numeric ID into its
    // package:type/entry form for the message, and throws Resources.NotFoundException if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull promise of bind and both inflate
    // overloads. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
