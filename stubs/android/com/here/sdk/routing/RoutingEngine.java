// Stand-in for the HERE SDK's online RoutingEngine: a route along the waypoints, densified, timed at 30 km/h.
package com.here.sdk.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoutingEngine {
    /** Assumed average city speed: 30 km/h. */
    static final double SPEED_MPS = 30.0 / 3.6;
    /** Largest gap between two vertices of a computed route. */
    static final double STEP_M = 20.0;

    /** Answers on the main looper, as the SDK does; fewer than two waypoints is an invalid request. */
    public void calculateRoute(List<Waypoint> waypoints, CarOptions options, CalculateRouteCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (waypoints.size() < 2) {
            main.post(() -> callback.onRouteCalculated(RoutingError.INVALID_PARAMETER, null));
            return;
        }
        List<GeoCoordinates> pts = new ArrayList<>();
        pts.add(waypoints.get(0).coordinates);
        double length = 0;
        for (int i = 1; i < waypoints.size(); i++) {
            GeoCoordinates a = waypoints.get(i - 1).coordinates, b = waypoints.get(i).coordinates;
            double d = a.distanceTo(b);
            length += d;
            int n = Math.max(1, (int) Math.ceil(d / STEP_M));
            for (int k = 1; k <= n; k++) {
                double t = (double) k / n;
                pts.add(new GeoCoordinates(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t));
            }
        }
        Route route = new Route(new GeoPolyline(pts), (int) Math.round(length), Duration.ofSeconds(Math.round(length / SPEED_MPS)));
        main.post(() -> callback.onRouteCalculated(null, Collections.singletonList(route)));
    }
}
