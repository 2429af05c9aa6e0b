/*
 * Carries up to five untyped arguments plus an action code so that one Runnable class can defer
 * three different jobs: drawing a route on the map, applying a ride update, or flushing and
 * releasing an audio track with its cleanup. The meaning and required type of each argument slot
 * depend on the code.
 */
package com.privelio.driver.features.tracking;

import a2.e0_2;

import android.media.AudioTrack;
import android.os.Handler;

import c2.k0_2;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.routing.Route;

import java.util.List;

import m.x0_2;

import org.json.JSONObject;

import r1.i0_2;
import r1.j0_2;

public final class MapDeferredTask implements Runnable {
    public final Object subject;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int action;

    /**
     * The caller must place objects of the types the chosen branch casts to, or run() throws
     * ClassCastException. Code 0 expects the activity, a List, a Route and two GeoCoordinates;
     * code 1 expects the activity, a JSONObject and three Strings.
     */
    public MapDeferredTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.action = i;
        this.subject = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
        this.fourth = obj5;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DriverMapActivityRoutingKt.showRoute((DriverMapActivity) this.subject, (List) this.first, (Route) this.second, (GeoCoordinates) this.third, (GeoCoordinates) this.fourth);
                return;
            case 1:
                DriverMapActivityWiringKt.applyRideUpdate((DriverMapActivity) this.subject, (JSONObject) this.first, (String) this.second, (String) this.third, (String) this.fourth);
                return;
            default:
                // Releases the audio track, notifies the listener and shuts down the shared executor once no releases are pending.
                AudioTrack audioTrack = (AudioTrack) this.subject;
                x0_2 releaseCallback = (x0_2) this.first;
                Handler handler = (Handler) this.second;
                j0_2 audioSession = (j0_2) this.third;
                k0_2 audioResource = (k0_2) this.fourth;
                // The finally block runs after the early return and also when flush or release
                // throws, so the cleanup below happens on every path.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    x0_2 releaseCallback2 = releaseCallback;
                    // Posting is skipped when there is no callback or when the handler's looper
                    // thread has ended, since a message queued on a dead thread would not run.
                    if (releaseCallback2 != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new e0_2(releaseCallback2, 23, audioSession));
                    }
                    // This call on the fourth argument runs unconditionally, whether or not the
                    // callback was posted.
                    audioResource.d();
                    synchronized (i0_2.m0) {
                        // The count is decremented under the lock on i0_2.m0, so concurrent
                        // releases see one consistent value. Only the call that reaches zero shuts
                        // n0 down and clears it. With two pending, the first call leaves 1 and
                        // does nothing, and the second reaches 0 and shuts down.
                        if (--i0_2.o0 == 0) {
                            i0_2.n0.shutdown();
                            i0_2.n0 = null;
                        }
                    }
                }
        }
    }
}
