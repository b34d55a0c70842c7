/*
 * A video player view with the base player's title, back, full-screen and start controls hidden,
 * which reports play start, error and end to one listener. Both constructors hide the controls
 * once the base view exists. Each state change hides the start button again and maps the new
 * state, compared with the one before it, to at most one listener call.
 */
package com.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player with no controls on screen; the player listener hears when the video starts
 * playing, fails or ends.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public interface PlayerListener {
        void onPrepared(EmptyControlVideo video);

        void onError(EmptyControlVideo video);

        void onCompletion(EmptyControlVideo video);
    }

    private PlayerListener playerListener;

    public EmptyControlVideo(Context context) {
        super(context);
        setupPlayer();
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPlayer();
    }

    /** No title, back, full-screen or start controls: the video fills the view on its own. */
    public void setupPlayer() {
        mStartButton.setVisibility(View.GONE);
        getTitleTextView().setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);
        getFullscreenButton().setVisibility(View.GONE);
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    @Override
    protected void setStateAndUi(int state) {
        // Read before super changes mCurrentState, so a change from preparing to playing can be
        // told apart.
        int previous = mCurrentState;
        super.setStateAndUi(state);
        // The base state handling may show the start button again, so it is hidden after every
        // state change.
        if (mStartButton != null) {
            mStartButton.setVisibility(View.GONE);
        }
        if (playerListener == null) {
            return;
        }
        // Only the change from preparing to playing counts as prepared; reaching playing from any
        // other state does not call onPrepared.
        if (state == CURRENT_STATE_PLAYING && previous == CURRENT_STATE_PREPAREING) {
            playerListener.onPrepared(this);
        } else if (state == CURRENT_STATE_ERROR) {
            playerListener.onError(this);
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            playerListener.onCompletion(this);
        }
    }
}
