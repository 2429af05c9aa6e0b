// Stand-in for the HERE SDK's MapScene: keeps the scheme, features, markers and polylines on the map.
package com.here.sdk.mapview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapScene {
    public interface LoadSceneCallback {
        void onLoadScene(MapError mapError);
    }

    public final List<MapMarker> mapMarkers = new ArrayList<>();
    public final List<MapPolyline> mapPolylines = new ArrayList<>();
    public final Map<String, String> features = new HashMap<>();
    public MapScheme scheme;

    /** The scheme is applied at once; the callback answers with no error on the main looper, as the SDK does. */
    public void loadScene(MapScheme mapScheme, LoadSceneCallback callback) {
        scheme = mapScheme;
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadScene(null));
    }

    public void enableFeatures(Map<String, String> modes) {
        features.putAll(modes);
    }

    public void disableFeatures(List<String> names) {
        for (String n : names) features.remove(n);
    }

    public void addMapMarker(MapMarker marker) {
        if (!mapMarkers.contains(marker)) mapMarkers.add(marker);
    }

    public void removeMapMarker(MapMarker marker) {
        mapMarkers.remove(marker);
    }

    public void addMapPolyline(MapPolyline polyline) {
        if (!mapPolylines.contains(polyline)) mapPolylines.add(polyline);
    }

    public void removeMapPolyline(MapPolyline polyline) {
        mapPolylines.remove(polyline);
    }
}
