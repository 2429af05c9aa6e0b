// Stand-in for the HERE SDK's MapCamera: keeps its target, orientation and distance and tells its listeners of changes.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoOrientation;
import com.here.sdk.core.GeoOrientationUpdate;

import java.util.ArrayList;
import java.util.List;

public final class MapCamera {
    public static final class State {
        public GeoCoordinates targetCoordinates;
        public GeoOrientation orientationAtTarget;
        public double distanceToTargetInMeters;

        State(GeoCoordinates target, GeoOrientation orientation, double distance) {
            targetCoordinates = target;
            orientationAtTarget = orientation;
            distanceToTargetInMeters = distance;
        }
    }

    private State state = new State(new GeoCoordinates(0, 0), new GeoOrientation(0, 0), 1000);
    private final List<MapCameraListener> listeners = new ArrayList<>();

    public State getState() {
        return state;
    }

    public void lookAt(GeoCoordinates target, MapMeasure measure) {
        lookAt(target, new GeoOrientationUpdate(null, null), measure);
    }

    public void lookAt(GeoCoordinates target, GeoOrientationUpdate update, MapMeasure measure) {
        GeoOrientation o = state.orientationAtTarget;
        state = new State(new GeoCoordinates(target.latitude, target.longitude),
                new GeoOrientation(update.bearing != null ? update.bearing : o.bearing, update.tilt != null ? update.tilt : o.tilt),
                measure.value);
        for (MapCameraListener l : new ArrayList<>(listeners)) l.onMapCameraUpdated(state);
    }

    public void addListener(MapCameraListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MapCameraListener listener) {
        listeners.remove(listener);
    }
}
