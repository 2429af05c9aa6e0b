// Stand-in for the HERE SDK's GeoOrientationUpdate: a bearing and tilt to apply; null keeps the current value.
package com.here.sdk.core;

public final class GeoOrientationUpdate {
    public Double bearing;
    public Double tilt;

    public GeoOrientationUpdate(Double bearing, Double tilt) {
        this.bearing = bearing;
        this.tilt = tilt;
    }
}
