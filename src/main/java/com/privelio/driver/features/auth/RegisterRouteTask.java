/*
 * Defers either a registration-response handler or a routing callback as a Runnable, keeping
 * arguments in four shared generic slots whose meaning depends on the mode set by whichever
 * constructor was used.
 */
package com.privelio.driver.features.auth;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.routing.Route;
import com.privelio.driver.features.tracking.DriverMapActivity;
import com.privelio.driver.features.tracking.DriverMapActivityRoutingKt;

import org.json.JSONObject;

public final class RegisterRouteTask implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Mode 0 puts the payload in first and the activity in second, the reverse of mode 1, and run
     * swaps them back when calling handleRegisterResponse.
     */
    public RegisterRouteTask(DriverRegisterActivity activity, String text, boolean flag, JSONObject payload, String message) {
        this.mode = 0;
        this.flag = flag;
        this.first = payload;
        this.second = activity;
        this.third = text;
        this.fourth = message;
    }

    /**
     * Mode 1 keeps the map activity, the route and the start and end coordinates in slot order,
     * and run hands them with the flag to onFullSimRouteReady.
     */
    public RegisterRouteTask(DriverMapActivity activity, Route route, GeoCoordinates start, GeoCoordinates end, boolean flag) {
        this.mode = 1;
        this.first = activity;
        this.second = route;
        this.third = start;
        this.fourth = end;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: DriverRegisterActivityFlowKt.handleRegisterResponse((DriverRegisterActivity) this.second, (String) this.third, this.flag, (JSONObject) this.first, (String) this.fourth); return;
            default: DriverMapActivityRoutingKt.onFullSimRouteReady((DriverMapActivity) this.first, (Route) this.second, (GeoCoordinates) this.third, (GeoCoordinates) this.fourth, this.flag); return;
        }
    }
}
