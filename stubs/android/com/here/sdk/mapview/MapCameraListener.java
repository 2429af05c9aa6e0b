// Stand-in for the HERE SDK's MapCameraListener: told of each camera change.
package com.here.sdk.mapview;

public interface MapCameraListener {
    void onMapCameraUpdated(MapCamera.State state);
}
