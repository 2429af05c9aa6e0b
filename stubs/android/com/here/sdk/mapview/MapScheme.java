// Stand-in for the HERE SDK's MapScheme: the map styles the app offers.
package com.here.sdk.mapview;

public enum MapScheme {
    NORMAL_DAY, NORMAL_NIGHT, HYBRID_DAY, HYBRID_NIGHT, LITE_DAY, LITE_NIGHT, ROAD_NETWORK_DAY, ROAD_NETWORK_NIGHT
}
