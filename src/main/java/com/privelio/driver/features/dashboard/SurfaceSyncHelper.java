/*
 * Creates a named SurfaceSyncGroup and sets the surface lifecycle of a SurfaceView, each through a
 * single platform call.
 */
package com.privelio.driver.features.dashboard;

import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class SurfaceSyncHelper {
    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void applySurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
