// Stand-in for Agora RTC (io.agora.rtc.IRtcEngineEventHandler): the engine's events; override the ones needed.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Keeps only two of the SDK's call statistics; the SDK also reports traffic and CPU figures.
     */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onConnectionInterrupted() {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserEnableLocalVideo(int uid, boolean enabled) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }
}
