/*
 * Defers one no-argument job on the map activity, chosen by the action code. The jobs cover
 * refreshing map state, applying or reloading the map scheme, the simulation steps and finishing
 * the wiring.
 */
package com.privelio.driver.features.tracking;

public final class MapTaskRunnable implements Runnable {
    public final int action;
    public final DriverMapActivity activity;

    public MapTaskRunnable(DriverMapActivity driverMapActivity, int i) {
        this.action = i;
        this.activity = driverMapActivity;
    }

    @Override
    public final void run() {
        // Codes 3 to 6 map to the simulation start, step, stop and finish. The code chosen at the
        // posting site decides which part of that sequence runs.
        switch (this.action) {
            case 0:
                DriverMapActivity.refreshMapState(this.activity);
                return;
            case 1:
                DriverMapActivitySchemeKt.applyMapScheme(this.activity);
                return;
            case 2:
                DriverMapActivitySchemeKt.reloadMapScheme(this.activity);
                return;
            case 3:
                DriverMapActivitySimKt.startSimulation(this.activity);
                return;
            case 4:
                DriverMapActivitySimKt.stepSimulation(this.activity);
                return;
            case 5:
                DriverMapActivitySimKt.stopSimulation(this.activity);
                return;
            case 6:
                DriverMapActivitySimKt.finishSimulation(this.activity);
                return;
            // Any code outside 0 to 6 runs finishWiring.
            default:
                DriverMapActivityWiringKt.finishWiring(this.activity);
                return;
        }
    }
}
