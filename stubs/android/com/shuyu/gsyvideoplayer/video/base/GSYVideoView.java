// Small working replacement for GSYVideoPlayer's player core (com.shuyu.gsyvideoplayer, not served here), written from
// its callers: a view that plays one url with the platform MediaPlayer onto a TextureView, keeps the library's state
// numbers, reports progress and the VideoAllCallBack events (objects = title, this view), and is the one player that
// GSYVideoManager pauses, resumes and mutes. A url that can't be played ends in CURRENT_STATE_ERROR / onPlayError.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * startPlayLogic makes a fresh MediaPlayer, whose prepared, completion and error callbacks then
 * drive mCurrentState through setStateAndUi. While playing, a main-thread Handler ticks progress.
 * The surface comes from the TextureView callbacks and may arrive before or after the player, so
 * both startPlayLogic and onSurfaceTextureAvailable attach it.
 */
public class GSYVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * Never set here, whereas GSYVideoPlayer enters this state when its player reports that
     * buffering has started during playback.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL_MS = 300;

    protected final FrameLayout mTextureViewContainer;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mStartAfterPrepared = true;
    protected int mPlayPosition = -22;
    protected VideoAllCallBack mVideoAllCallBack;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::tickProgress;
    private GSYVideoProgressListener progressListener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int bufferedPercent;

    public GSYVideoView(Context context) {
        this(context, null);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState != CURRENT_STATE_NORMAL && url != null && url.equals(mUrl)) {
            return false;
        }
        release();
        mUrl = url;
        // Only stored, since the url is always handed straight to MediaPlayer, whereas
        // GSYVideoPlayer with this flag set plays through a local caching proxy.
        mCache = cacheWithPlay;
        mTitle = title;
        return true;
    }

    public void startPlayLogic() {
        releasePlayer();
        // In GSYVideoPlayer the manager owns the single shared media player; here each view makes
        // its own MediaPlayer, and the manager only tracks the current view and releases the
        // previous one.
        GSYVideoManager.instance().setCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setLooping(mLooping);
            player.setOnPreparedListener(mp -> onPrepared());
            player.setOnCompletionListener(mp -> onAutoCompletion());
            player.setOnErrorListener((mp, what, extra) -> {
                onError();
                return true;
            });
            player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(mUrl);
            applyMute();
            player.prepareAsync();
        } catch (Exception | Error e) {
            onError();
        }
    }

    private void onPrepared() {
        if (mediaPlayer == null || mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        if (mStartAfterPrepared) {
            mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private void onAutoCompletion() {
        handler.removeCallbacks(progressTick);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    private void onError() {
        releasePlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    private void tickProgress() {
        if (mediaPlayer == null) {
            return;
        }
        long duration = getDuration();
        long position = getCurrentPositionWhenPlaying();
        if (progressListener != null) {
            long progress = duration > 0 ? position * 100 / duration : 0;
            progressListener.onProgress(progress, bufferedPercent, position, duration);
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTick);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && mediaPlayer != null) {
            mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
            handler.post(progressTick);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // already released by the platform
            }
        }
    }

    /** Stops and frees the player; a video that was playing or paused reports onComplete. */
    public void release() {
        boolean wasActive = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        releasePlayer();
        GSYVideoManager.instance().clearCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (wasActive && mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mUrl, mTitle, this);
        }
    }

    public void applyMute() {
        if (mediaPlayer != null) {
            float volume = GSYVideoManager.instance().isNeedMute() ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Changes the state; subclasses show it. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public long getDuration() {
        if (mediaPlayer == null || mCurrentState == CURRENT_STATE_PREPAREING) {
            return 0;
        }
        try {
            return Math.max(0, mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if (mediaPlayer == null || mCurrentState == CURRENT_STATE_PREPAREING) {
            return 0;
        }
        try {
            return Math.max(0, mediaPlayer.getCurrentPosition());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progressTick);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
