// Stand-in for the HERE SDK's Waypoint: a stop of a route request.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

public final class Waypoint {
    public GeoCoordinates coordinates;
    public MatchSideOfStreet matchSideOfStreet;

    public Waypoint(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
