/*
 * Shows one recommended video in a list, driving a SampleCoverVideo through the GSY player
 * library. onBind sets up a single option builder owned by the holder with the item's url and list
 * position, attaches callbacks and builds onto the player. It then hides the title, back and
 * fullscreen controls. When playback completes, trackEvent sends a video_play_end analytics event
 * with durations in seconds.
 */
package com.cb.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.cb.base.adapter.SuperViewHolder;
import com.cb.chat.R;
import com.net.httpworker.entity.BlurMsgVideoEntity;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.ui.view.video.SampleCoverVideo;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.tracking.Analytics;

import java.util.HashMap;

public class VideoRecommendHolder extends SuperViewHolder {

    public static final String TAG = "DiscoverHolder";

    /**
     * One builder per holder, reused: every onBind overwrites its settings before build applies
     * them to gsyVideoPlayer.
     */
    private final GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    private ImageView ivLike;
    private TextView tvLike;
    private TextView tvComment;
    private TextView tvShare;

    private SampleCoverVideo gsyVideoPlayer;
    private TextView tvPlayNum;

    public VideoRecommendHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        // The cast fails if the video_player view in the item layout is not a SampleCoverVideo.
        gsyVideoPlayer = (SampleCoverVideo) getView(R.id.video_player);
    }

    public SampleCoverVideo getPlayer() {
        return gsyVideoPlayer;
    }

    public void onBind(int position, BlurMsgVideoEntity entity) {
        // Touch gestures are off, playback starts once prepared and caches while streaming, and
        // fullscreen is locked to landscape without auto-rotation. The adapter position is
        // recorded as the play position.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(entity.getUrl())
                .setStartAfterPrepared(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // `GSYVideoManager` is a shared instance, so mute state is global.
                        // Sound is switched on again at prepare and on each fullscreen change.
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        trackEvent(entity, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        GSYVideoManager.instance().setNeedMute(false);
                    }
                }).build(gsyVideoPlayer);

        // Runs after build on each bind, so these three controls are hidden for every item.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
    }

    private void trackEvent(BlurMsgVideoEntity entity, Object... objects) {
        // Assumes the callback's varargs carry the player at index 1. Fewer than two entries, or a
        // value of another type, throws here.
        GSYVideoView player = (SampleCoverVideo) objects[1];
        HashMap<String, Object> params = new HashMap<>();
        params.put("anchor_id", entity.getAnchorId());
        params.put("video_id", String.valueOf(entity.getId()));
        // Both values are milliseconds cut to whole seconds by integer division, e.g. 95500 ms
        // becomes 95. play_duration is read from the shared manager, not from this player.
        params.put("video_duration", player.getDuration() / 1000L);
        params.put("play_duration", GSYVideoManager.instance().getCurrentPosition() / 1000L);
        Analytics.trackEvent("video_play_end", params);
    }

}
