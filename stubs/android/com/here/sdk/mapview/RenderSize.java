// Stand-in for the HERE SDK's RenderSize: the units of render sizes.
package com.here.sdk.mapview;

public final class RenderSize {
    public enum Unit { PIXELS }
}
