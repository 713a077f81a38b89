/*
 * DingRtcEngine calls these on one events thread, passing 0 for each result and elapsed time.
 */
package com.ding.rtc;

/** Stand-in for the DingRTC SDK's engine event listener: every event does nothing unless overridden. */
public abstract class DingRtcEngineEventListener {
    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
    }

    public void onRemoteUserOnLineNotify(String userId, int elapsed) {
    }

    public void onRemoteUserOffLineNotify(String userId, DingRtcEngine.DingRtcUserOfflineReason reason) {
    }

    public void onLeaveChannelResult(int result, DingRtcEngine.DingRtcStats stats) {
    }

    public void onConnectionLost() {
    }

    public void onRemoteTrackAvailableNotify(String userId, DingRtcEngine.DingRtcAudioTrack audioTrack,
                                             DingRtcEngine.DingRtcVideoTrack videoTrack) {
    }
}
