// Small working replacement for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): playback progress, in
// percent (progress, secondary = buffered) and milliseconds.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
