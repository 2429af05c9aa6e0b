// Stand-in for the HERE SDK's GeoPolyline: an ordered list of vertices.
package com.here.sdk.core;

import java.util.ArrayList;
import java.util.List;

public final class GeoPolyline {
    public List<GeoCoordinates> vertices;

    public GeoPolyline(List<GeoCoordinates> vertices) {
        if (vertices.size() < 2) throw new IllegalArgumentException("a polyline needs two or more vertices");
        this.vertices = new ArrayList<>(vertices);
    }
}
