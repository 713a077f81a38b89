package com.ding.rtc;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the DingRTC SDK's engine (a native media SDK that no registry serves). No media
 * flows: engines of this process that join the same channel see each other. A join is answered
 * with onJoinChannelResult(0) and tells the others in the channel that the user came online (and,
 * when it publishes video, that its camera track is there); leaving answers onLeaveChannelResult
 * and tells the others that the user went offline. Events come on the SDK's own thread, in order.
 */
public class DingRtcEngine {
    public enum DingRtcVideoTrack {DingRtcVideoTrackNo, DingRtcVideoTrackCamera, DingRtcVideoTrackScreen, DingRtcVideoTrackBoth}

    public enum DingRtcAudioTrack {DingRtcAudioTrackNo, DingRtcAudioTrackMic}

    public enum DingRtcRenderMode {DingRtcRenderModeAuto, DingRtcRenderModeFill}

    public enum DingRtcMuteLocalAudioMode {DingRtcMuteAudioModeDefault}

    public enum DingRtcUserOfflineReason {DingRtcUserOfflineQuit, DingRtcUserOfflineDropped}

    public static class DingRtcStats {
    }

    public static class DingRtcVideoCanvas {
        public Object view;
        public DingRtcRenderMode renderMode;
    }

    /** The engines in each channel. */
    public static final Map<String, List<DingRtcEngine>> channels = new HashMap<>();
    static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-events");
        t.setDaemon(true);
        return t;
    });

    public DingRtcEngineEventListener listener;
    public String channelId;
    public String userId;
    public boolean micMuted;
    public boolean speakerphone;
    public boolean localVideo = true;
    public boolean publishVideo;
    public boolean frontCamera = true;
    public boolean previewing;
    public DingRtcVideoCanvas localCanvas;
    /** The canvas of each remote user shown. */
    public final Map<String, DingRtcVideoCanvas> remoteCanvases = new HashMap<>();

    public static DingRtcEngine create(Context context, String extras) {
        return new DingRtcEngine();
    }

    public void setRtcEngineEventListener(DingRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public int joinChannel(DingRtcAuthInfo auth, String displayName) {
        if (auth == null || auth.channelId == null || auth.channelId.isEmpty() || auth.userId == null) {
            return -1;
        }
        List<DingRtcEngine> others;
        synchronized (channels) {
            if (channelId != null) {
                return -2;
            }
            channelId = auth.channelId;
            userId = auth.userId;
            List<DingRtcEngine> members = channels.computeIfAbsent(channelId, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        String channel = channelId;
        String me = userId;
        events.execute(() -> {
            if (listener != null) {
                listener.onJoinChannelResult(0, channel, me, 0);
            }
            for (DingRtcEngine other : others) {
                online(other.userId, other.publishVideo);
                other.online(me, publishVideo);
            }
        });
        return 0;
    }

    /** Tells this engine's listener that remote came online, and of its camera when it publishes one. */
    void online(String remote, boolean video) {
        if (listener == null) {
            return;
        }
        listener.onRemoteUserOnLineNotify(remote, 0);
        if (video) {
            cameraOn(remote);
        }
    }

    void cameraOn(String remote) {
        if (listener != null) {
            listener.onRemoteTrackAvailableNotify(remote, DingRtcAudioTrack.DingRtcAudioTrackMic, DingRtcVideoTrack.DingRtcVideoTrackCamera);
        }
    }

    /** The other engines in this engine's channel. */
    List<DingRtcEngine> others() {
        synchronized (channels) {
            List<DingRtcEngine> others = new ArrayList<>(channelId == null ? new ArrayList<>() : channels.get(channelId));
            others.remove(this);
            return others;
        }
    }

    public int leaveChannel() {
        List<DingRtcEngine> others;
        String me = userId;
        synchronized (channels) {
            if (channelId == null) {
                return -1;
            }
            List<DingRtcEngine> members = channels.get(channelId);
            members.remove(this);
            if (members.isEmpty()) {
                channels.remove(channelId);
            }
            others = new ArrayList<>(members);
            channelId = null;
        }
        events.execute(() -> {
            if (listener != null) {
                listener.onLeaveChannelResult(0, new DingRtcStats());
            }
            for (DingRtcEngine other : others) {
                if (other.listener != null) {
                    other.listener.onRemoteUserOffLineNotify(me, DingRtcUserOfflineReason.DingRtcUserOfflineQuit);
                }
            }
        });
        return 0;
    }

    /** Ends the engine: it leaves its channel without telling its own listener. */
    public void destroy() {
        listener = null;
        leaveChannel();
    }

    /** The connection dropped (a test's hook): the listener hears onConnectionLost. */
    public void loseConnection() {
        events.execute(() -> {
            if (listener != null) {
                listener.onConnectionLost();
            }
        });
    }

    public int enableSpeakerphone(boolean enable) {
        speakerphone = enable;
        return 0;
    }

    public int muteLocalMic(boolean mute, DingRtcMuteLocalAudioMode mode) {
        micMuted = mute;
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        localVideo = enable;
        return 0;
    }

    public SurfaceView createRenderSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public int setLocalViewConfig(DingRtcVideoCanvas canvas, DingRtcVideoTrack track) {
        localCanvas = canvas;
        return 0;
    }

    public int setRemoteViewConfig(DingRtcVideoCanvas canvas, String uid, DingRtcVideoTrack track) {
        remoteCanvases.put(uid, canvas);
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int publishLocalAudioStream(boolean enable) {
        return 0;
    }

    public int publishLocalVideoStream(boolean enable) {
        boolean started = enable && !publishVideo;
        publishVideo = enable;
        if (started) {
            String me = userId;
            List<DingRtcEngine> others = others();
            events.execute(() -> others.forEach(other -> other.cameraOn(me)));
        }
        return 0;
    }
}
