/*
 * Binds the views of item_card_anchor: a video player, several buttons, an info block and a seek
 * bar. All lookups happen once in the constructor through FragmentFeedBinding.find, so a missing
 * id throws NullPointerException naming that id, and bind never returns a partial binding. Each
 * bind call builds a fresh binding, and getRoot returns the view that was passed in.
 */
package com.cb.homeui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cb.homeui.CardVideoPlayer;
import com.cb.homeui.R;

/**
 * Binding for item_card_anchor (one page of the video-card feed).
 */
public final class ItemCardAnchorBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * The view under video_player must be a CardVideoPlayer, the same class ImgPreviewActivity
     * uses for its preview.
     */
    @NonNull
    public final CardVideoPlayer videoPlayer;
    /**
     * Held as a plain View, so the pause control may be any view class, unlike the ImageView
     * buttons.
     */
    @NonNull
    public final View btnVideoPause;
    @NonNull
    public final ImageView btnVideoPlayer;
    @NonNull
    public final ImageView btnFollow;
    @NonNull
    public final ImageView btnMsg;
    @NonNull
    public final ImageView btnCall;
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final ConstraintLayout cslAnchorInfo;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivOnline;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final ImageView ivCountry;
    /**
     * Typed as SeekBar, so the layout's seek_bar must be one.
     */
    @NonNull
    public final SeekBar seekBar;

    private ItemCardAnchorBinding(View rootView) {
        this.rootView = rootView;
        videoPlayer = FragmentFeedBinding.find(rootView, R.id.video_player);
        btnVideoPause = FragmentFeedBinding.find(rootView, R.id.btn_video_pause);
        btnVideoPlayer = FragmentFeedBinding.find(rootView, R.id.btn_video_player);
        btnFollow = FragmentFeedBinding.find(rootView, R.id.btn_follow);
        btnMsg = FragmentFeedBinding.find(rootView, R.id.btn_msg);
        btnCall = FragmentFeedBinding.find(rootView, R.id.btn_call);
        btnMore = FragmentFeedBinding.find(rootView, R.id.btn_more);
        cslAnchorInfo = FragmentFeedBinding.find(rootView, R.id.csl_anchor_info);
        ivAvatar = FragmentFeedBinding.find(rootView, R.id.iv_avatar);
        tvName = FragmentFeedBinding.find(rootView, R.id.tv_name);
        ivOnline = FragmentFeedBinding.find(rootView, R.id.iv_online);
        tvAge = FragmentFeedBinding.find(rootView, R.id.tv_age);
        ivCountry = FragmentFeedBinding.find(rootView, R.id.iv_country);
        seekBar = FragmentFeedBinding.find(rootView, R.id.seek_bar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardAnchorBinding bind(@NonNull View rootView) {
        return new ItemCardAnchorBinding(rootView);
    }
}
