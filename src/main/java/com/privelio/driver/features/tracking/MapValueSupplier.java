/*
 * Wraps the map activity's timer callbacks as no-argument functions, where code 0 is a tick and
 * any other code the finish.
 */
package com.privelio.driver.features.tracking;

import kotlin.jvm.functions.Function0;

public final class MapValueSupplier implements Function0 {
    public final int action;
    public final DriverMapActivity activity;

    public MapValueSupplier(DriverMapActivity driverMapActivity, int i) {
        this.action = i;
        this.activity = driverMapActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return DriverMapActivityStateKt.onTimerTick(this.activity);
            default:
                return DriverMapActivityStateKt.onTimerFinished(this.activity);
        }
    }
}
