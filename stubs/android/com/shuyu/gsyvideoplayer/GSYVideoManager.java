// Small working replacement for GSYVideoPlayer's manager (com.shuyu.gsyvideoplayer, not served here): one video plays
// at a time, as in the library. Starting a player releases the one before it; onPause/onResume/releaseAllVideos and
// the mute setting act on the current player.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoView currentPlayer;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        GSYVideoView player = INSTANCE.currentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoView player = INSTANCE.currentPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoView player = INSTANCE.currentPlayer;
        if (player != null) {
            player.release();
        }
    }

    public GSYVideoView getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(GSYVideoView player) {
        GSYVideoView previous = currentPlayer;
        currentPlayer = player;
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    public void clearCurrentPlayer(GSYVideoView player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    public long getCurrentPosition() {
        return currentPlayer == null ? 0 : currentPlayer.getCurrentPositionWhenPlaying();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (currentPlayer != null) {
            currentPlayer.applyMute();
        }
    }
}
