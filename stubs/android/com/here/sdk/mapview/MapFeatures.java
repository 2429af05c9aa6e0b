// Stand-in for the HERE SDK's MapFeatures: names of optional map layers.
package com.here.sdk.mapview;

public final class MapFeatures {
    public static final String TRAFFIC_FLOW = "traffic flow";
}
