/*
 * Runnable that carries a target, a long time value, a second object and an action code. The first
 * constructor builds CrashlyticsCore tasks with a time and a String, where code 0 calls
 * CrashlyticsCore.e and 1 calls CrashlyticsCore.a. The second constructor fixes the code at 2 for
 * a video dispatcher. That branch reports an output event with the time to the player's collector,
 * and when the value is the player's current video output it also sends event 26 to the player's
 * listeners.
 */
package com.google.firebase.crashlytics.internal.common;

import actions.IndexedAction;

import analytics.EventCollector;
import analytics.EventStamp;

import frames.OutputEvent;

import player.CorePlayer;
import player.PlayerEventRelay;

import util.PlatformInfo;

import video.VideoEventDispatcher;

/** Runnable that performs one of several deferred actions selected by {@link #j}. */
public final class i implements Runnable {
    public final Object m;
    public final int j;
    public final Object k;
    /**
     * Time value passed unchanged to whichever branch runs, a timestamp for the core calls and the
     * event time for the video branch.
     */
    public final long l;

    /**
     * Any code other than 0 or 1 passed here falls into the video branch and fails casting the
     * CrashlyticsCore target.
     */
    public i(CrashlyticsCore crashlyticsCore, long time, String str, int i) {
        this.j = i;
        this.l = time;
        this.k = crashlyticsCore;
        this.m = str;
    }

    public i(VideoEventDispatcher dispatcher, Object value, long time) {
        this.j = 2;
        this.k = dispatcher;
        this.l = time;
        this.m = value;
    }

    @Override
    public final void run() {
        int action = this.j;
        long time = this.l;
        Object value = this.m;
        Object target = this.k;
        switch (action) {
            case 0:
                CrashlyticsCore.e((CrashlyticsCore) target, time, (String) value);
                return;
            case 1:
                CrashlyticsCore.a((CrashlyticsCore) target, time, (String) value);
                return;
            default:
                PlayerEventRelay relay = ((VideoEventDispatcher) target).listener;
                int sdkLevel = PlatformInfo.sdkLevel;
                CorePlayer player = relay.player;
                EventCollector collector = player.collector;
                EventStamp stamp = collector.currentStamp();
                // The same stamp is used for the dispatch key and inside the event, so both refer
                // to one moment of player state.
                collector.dispatch(stamp, 26, new OutputEvent(stamp, value, time));
                // Reference equality: the listener event fires only when this exact object is the
                // player's video output, not merely an equal one.
                if (player.videoOutput == value) {
                    player.listeners.sendEvent(26, new IndexedAction(4));
                    return;
                }
                return;
        }
    }
}
