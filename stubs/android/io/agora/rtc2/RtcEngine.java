// Stand-in for the Agora RTC SDK's RtcEngine: voice channels shared by the engines of this process, events on the main looper.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static int nextUid = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean localAudioMuted;
    private boolean speakerphone;

    private RtcEngine() {}

    /**
     * Only the event handler is taken from the config, so creation here never fails on a bad app
     * ID, unlike Agora, which throws when the engine cannot be created.
     */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        RtcEngine engine = new RtcEngine();
        engine.handler = config.mEventHandler;
        ENGINES.add(engine);
        return engine;
    }

    /** Leaves every channel without further events and drops every engine. */
    public static synchronized void destroy() {
        for (RtcEngine e : ENGINES) {
            e.leave();
            e.handler = null;
        }
        ENGINES.clear();
    }

    /**
     * The token and the media options are ignored and no audio flows: joining only records the
     * engine in a channel list of this process and posts the events, while Agora connects to its
     * servers and checks the token.
     */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (handler == null) return -7;
        if (channelId == null || channelId.isEmpty()) {
            post(this, h -> h.onError(2));
            return -2;
        }
        if (channel != null) return -17;
        channel = channelId;
        this.uid = uid != 0 ? uid : nextUid++;
        List<RtcEngine> members = CHANNELS.computeIfAbsent(channelId, k -> new ArrayList<>());
        int me = this.uid;
        post(this, h -> {
            h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            h.onJoinChannelSuccess(channelId, me, 0);
        });
        for (RtcEngine other : members) {
            int them = other.uid;
            post(this, h -> h.onUserJoined(them, 0));
            post(other, h -> h.onUserJoined(me, 0));
        }
        members.add(this);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        leave();
        post(this, h -> {
            h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
            h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        });
        return 0;
    }

    /**
     * Only a flag is kept here; no microphone stream is muted, as Agora would do.
     */
    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /**
     * Only a flag is kept here; the audio route is not switched, as Agora would do.
     */
    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    private void leave() {
        if (channel == null) return;
        List<RtcEngine> members = CHANNELS.get(channel);
        if (members != null) {
            members.remove(this);
            int me = uid;
            for (RtcEngine other : members) post(other, h -> h.onUserOffline(me, Constants.USER_OFFLINE_QUIT));
            if (members.isEmpty()) CHANNELS.remove(channel);
        }
        channel = null;
    }

    private interface Event { void on(IRtcEngineEventHandler h); }

    /** Delivers an event on the main looper unless the engine has been destroyed meanwhile. */
    private static void post(RtcEngine target, Event event) {
        target.main.post(() -> {
            IRtcEngineEventHandler h = target.handler;
            if (h != null) event.on(h);
        });
    }
}
