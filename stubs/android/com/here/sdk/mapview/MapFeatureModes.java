// Stand-in for the HERE SDK's MapFeatureModes: display modes of optional map layers.
package com.here.sdk.mapview;

public final class MapFeatureModes {
    public static final String TRAFFIC_FLOW_WITH_FREE_FLOW = "traffic flow with free flow";
}
