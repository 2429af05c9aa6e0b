// Stand-in for the HERE SDK's Anchor2D: the point of a marker image (0..1 each way) placed on its coordinates.
package com.here.sdk.core;

public final class Anchor2D {
    public double horizontal;
    public double vertical;

    public Anchor2D(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
