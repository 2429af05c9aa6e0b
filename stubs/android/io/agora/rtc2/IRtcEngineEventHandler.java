// Stand-in for the Agora RTC SDK's IRtcEngineEventHandler: the engine events the call screen overrides.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {}

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onError(int err) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
}
