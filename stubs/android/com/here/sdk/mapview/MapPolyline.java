// Stand-in for the HERE SDK's MapPolyline: a line on the map with its drawing style.
package com.here.sdk.mapview;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoPolyline;

public final class MapPolyline {
    public abstract static class Representation {}

    public static final class SolidRepresentation extends Representation {
        public final MapMeasureDependentRenderSize lineWidth;
        public final Color color;
        public final LineCap capShape;

        public SolidRepresentation(MapMeasureDependentRenderSize lineWidth, Color color, LineCap capShape) {
            this.lineWidth = lineWidth;
            this.color = color;
            this.capShape = capShape;
        }
    }

    private GeoPolyline geometry;
    public final Representation representation;

    public MapPolyline(GeoPolyline geometry, Representation representation) {
        this.geometry = geometry;
        this.representation = representation;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    /**
     * Only stores the geometry; no line is redrawn here, while the HERE SDK updates the drawn
     * polyline.
     */
    public void setGeometry(GeoPolyline geometry) {
        this.geometry = geometry;
    }
}
