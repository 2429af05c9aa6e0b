/*
 * Wraps a scheme selection or a scheme application for a given integer value as a no-argument
 * function.
 */
package com.privelio.driver.features.tracking;

import kotlin.jvm.functions.Function0;

public final class MapValueProvider implements Function0 {
    public final int action;
    public final int value;
    public final DriverMapActivity activity;

    /**
     * The value comes before the action code in the parameters, so (activity, 2, 0) selects scheme
     * value 2, and (activity, 0, 2) applies value 0 because any code other than 0 applies.
     */
    public MapValueProvider(DriverMapActivity driverMapActivity, int i, int i2) {
        this.action = i2;
        this.activity = driverMapActivity;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return DriverMapActivitySchemeKt.onSchemeSelected(this.activity, this.value);
            default:
                return DriverMapActivitySchemeKt.onSchemeApplied(this.activity, this.value);
        }
    }
}
