// Plain stand-in for the Agora RTC engine (io.agora.rtc.RtcEngine): no camera, codec or media server is here. Engines
// in this process join named channels; each hears onJoinChannelSuccess, then onUserJoined / onFirstRemoteVideoDecoded
// for the others already there or coming later, and onUserOffline when one leaves (leaveChannel or destroy).
// Local and remote video views are plain SurfaceView/TextureView; a bound SurfaceView is filled with one colour for
// the local camera and another for a remote user, so the screen shows where video would be. create() makes a new
// engine each time (so a peer can take part); destroy() destroys every engine, as the SDK's single engine would be.
// Events arrive on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class RtcEngine {
    private static final int LOCAL_VIDEO_COLOR = Color.rgb(40, 90, 60);
    private static final int REMOTE_VIDEO_COLOR = Color.rgb(40, 60, 110);

    /** Engines alive, and who is in each channel. Guarded by RtcEngine.class. */
    private static final List<RtcEngine> engines = new ArrayList<>();
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Random random = new Random();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private String callId;
    private long joinedAt;
    private boolean localVideoEnabled = true;
    private boolean localVideoMuted;
    private boolean previewing;
    private CameraCapturerConfiguration cameraConfiguration;
    private VideoCanvas localCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngine: appId is empty");
        }
        RtcEngine engine = new RtcEngine(handler);
        synchronized (RtcEngine.class) {
            engines.add(engine);
        }
        return engine;
    }

    public static void destroy() {
        List<RtcEngine> all;
        synchronized (RtcEngine.class) {
            all = new ArrayList<>(engines);
            engines.clear();
        }
        for (RtcEngine engine : all) {
            engine.leaveChannel();
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    private void post(Runnable event) {
        if (handler != null) {
            main.post(event);
        }
    }

    /**
     * A TextureView is left untouched here, whereas the SDK renders video into either view type.
     */
    private static void fill(View view, int color) {
        if (view instanceof SurfaceView) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * The profile is ignored and 0 returned; the SDK uses it to choose communication or live
     * broadcast.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    /**
     * The role is ignored here; the SDK makes the user a broadcaster or an audience member.
     */
    public int setClientRole(int role) {
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration configuration) {
        cameraConfiguration = configuration;
        return 0;
    }

    public int enableVideo() {
        return enableLocalVideo(true);
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        int id = uid;
        for (RtcEngine other : peers()) other.post(() -> other.handler.onUserEnableLocalVideo(id, enabled));
        return 0;
    }

    /** The other engines in this engine's channel. */
    private List<RtcEngine> peers() {
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = channel == null ? new ArrayList<>() : new ArrayList<>(channels.getOrDefault(channel, new ArrayList<>()));
            members.remove(this);
            return members;
        }
    }

    /**
     * Nothing happens here; the SDK turns microphone capture on or off.
     */
    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        int id = uid;
        for (RtcEngine other : peers()) other.post(() -> other.handler.onUserMuteVideo(id, muted));
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        int id = uid;
        for (RtcEngine other : peers()) other.post(() -> other.handler.onUserMuteAudio(id, muted));
        return 0;
    }

    /**
     * Only the stored configuration's direction flips, and with none set nothing changes; the SDK
     * switches the device's camera.
     */
    public int switchCamera() {
        if (cameraConfiguration != null) {
            cameraConfiguration.cameraDirection =
                    cameraConfiguration.cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
                            ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
                            : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        }
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        if (canvas != null && previewing) {
            fill(canvas.view, LOCAL_VIDEO_COLOR);
        }
        return 0;
    }

    /**
     * The canvas's uid and render mode are ignored here; the SDK binds the view to that user's
     * video.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        fill(canvas.view, REMOTE_VIDEO_COLOR);
        return 0;
    }

    public int startPreview() {
        previewing = true;
        if (localCanvas != null) {
            fill(localCanvas.view, LOCAL_VIDEO_COLOR);
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public String getCallId() {
        return callId;
    }

    /**
     * The token and optionalInfo are not checked here; the SDK uses the token to authenticate the
     * join.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (!engines.contains(this)) {
                return -Constants.ERR_NOT_INITIALIZED;
            }
            if (channel != null) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            int id = optionalUid != 0 ? optionalUid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
            channel = channelName;
            uid = id;
            callId = UUID.randomUUID().toString();
            joinedAt = SystemClock.elapsedRealtime();
            members.add(this);
        }
        int id = uid;
        post(() -> handler.onJoinChannelSuccess(channelName, id, 0));
        for (RtcEngine other : others) {
            int otherUid = other.uid;
            boolean otherVideo = other.localVideoEnabled && !other.localVideoMuted;
            post(() -> handler.onUserJoined(otherUid, 0));
            if (otherVideo) {
                // The 640x480 size and zero elapsed time are fixed here; the SDK reports the
                // stream's real values.
                post(() -> handler.onFirstRemoteVideoDecoded(otherUid, 640, 480, 0));
            }
            boolean video = localVideoEnabled && !localVideoMuted;
            other.post(() -> other.handler.onUserJoined(id, 0));
            if (video) {
                other.post(() -> other.handler.onFirstRemoteVideoDecoded(id, 640, 480, 0));
            }
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        int id;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            others = new ArrayList<>(members);
            id = uid;
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            stats.users = others.size() + 1;
            channel = null;
            uid = 0;
            callId = null;
        }
        for (RtcEngine other : others) {
            other.post(() -> other.handler.onUserOffline(id, Constants.USER_OFFLINE_QUIT));
        }
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }
}
