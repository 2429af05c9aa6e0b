package com.privelio.driver.features.tracking;

import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapScene;

/**
 * Forwards the scene-load error, which may be null, to one of three handlers. Code 0 goes to the
 * main scene, 1 to the scheme scene, and anything else to the fallback.
 */
public final class MapSceneLoadCallback implements MapScene.LoadSceneCallback {
    public final int action;
    public final DriverMapActivity activity;

    public MapSceneLoadCallback(DriverMapActivity driverMapActivity, int i) {
        this.action = i;
        this.activity = driverMapActivity;
    }

    @Override
    public final void onLoadScene(MapError mapError) {
        switch (this.action) {
            case 0:
                DriverMapActivity.onMapSceneLoaded(this.activity, mapError);
                return;
            case 1:
                DriverMapActivitySchemeKt.onSchemeSceneLoaded(this.activity, mapError);
                return;
            default:
                DriverMapActivitySchemeKt.onFallbackSceneLoaded(this.activity, mapError);
                return;
        }
    }
}
