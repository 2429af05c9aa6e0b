// Stand-in for the HERE SDK's Route: geometry, length in metres and travel time.
package com.here.sdk.routing;

import com.here.sdk.core.GeoPolyline;

import java.time.Duration;

public final class Route {
    private final GeoPolyline geometry;
    private final int lengthInMeters;
    private final Duration duration;

    Route(GeoPolyline geometry, int lengthInMeters, Duration duration) {
        this.geometry = geometry;
        this.lengthInMeters = lengthInMeters;
        this.duration = duration;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public Duration getDuration() {
        return duration;
    }
}
