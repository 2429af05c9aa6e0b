// Stand-in for the HERE SDK's MapMarker: an image anchored at coordinates.
package com.here.sdk.mapview;

import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoCoordinates;

public final class MapMarker {
    private GeoCoordinates coordinates;
    public final MapImage image;
    public final Anchor2D anchor;

    public MapMarker(GeoCoordinates coordinates, MapImage image, Anchor2D anchor) {
        this.coordinates = coordinates;
        this.image = image;
        this.anchor = anchor;
    }

    public GeoCoordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Only stores the value; nothing is redrawn here, while the HERE SDK moves the drawn marker.
     */
    public void setCoordinates(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
