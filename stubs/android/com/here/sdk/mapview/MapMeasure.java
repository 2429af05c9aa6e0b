// Stand-in for the HERE SDK's MapMeasure: a camera zoom given as a distance to the target.
package com.here.sdk.mapview;

public final class MapMeasure {
    public enum Kind { DISTANCE_IN_METERS }

    public Kind kind;
    public double value;

    public MapMeasure(Kind kind, double value) {
        this.kind = kind;
        this.value = value;
    }
}
