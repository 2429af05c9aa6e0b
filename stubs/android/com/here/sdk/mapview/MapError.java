// Stand-in for the HERE SDK's MapError: why a scene failed to load.
package com.here.sdk.mapview;

public enum MapError {
    UNKNOWN
}
