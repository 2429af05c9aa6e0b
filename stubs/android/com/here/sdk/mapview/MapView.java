// Stand-in for the HERE SDK's MapView: a FrameLayout holding a scene and a camera, projecting coordinates to view pixels.
package com.here.sdk.mapview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;

public class MapView extends FrameLayout {
    private final MapScene mapScene = new MapScene();
    private final MapCamera camera = new MapCamera();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapScene getMapScene() {
        return mapScene;
    }

    public MapCamera getCamera() {
        return camera;
    }

    /**
     * Local flat projection around the camera target: the camera distance spans the view height, and
     * the map turns by the camera bearing. Null before the view has a size.
     */
    public Point2D geoToViewCoordinates(GeoCoordinates c) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return null;
        MapCamera.State s = camera.getState();
        GeoCoordinates t = s.targetCoordinates;
        double mPerPx = s.distanceToTargetInMeters / h;
        double east = (c.longitude - t.longitude) * 111320.0 * Math.cos(Math.toRadians(t.latitude)) / mPerPx;
        double north = (c.latitude - t.latitude) * 110540.0 / mPerPx;
        double b = Math.toRadians(s.orientationAtTarget.bearing);
        double x = east * Math.cos(b) - north * Math.sin(b), y = east * Math.sin(b) + north * Math.cos(b);
        return new Point2D(w / 2.0 + x, h / 2.0 - y);
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {
        mapScene.mapMarkers.clear();
        mapScene.mapPolylines.clear();
    }
}
