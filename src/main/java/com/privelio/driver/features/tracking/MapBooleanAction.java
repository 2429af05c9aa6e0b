/*
 * Adapts a one-argument Boolean callback into a call to onToggleResult, adding a label, the map
 * activity and a flag captured at construction.
 */
package com.privelio.driver.features.tracking;

import kotlin.jvm.functions.Function1;

public final class MapBooleanAction implements Function1 {
    public final String label;
    public final DriverMapActivity activity;
    public final boolean flag;

    public MapBooleanAction(DriverMapActivity driverMapActivity, String str, boolean z) {
        this.label = str;
        this.activity = driverMapActivity;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; null fails on unboxing and any other type fails
        // the cast.
        return DriverMapActivityStateKt.onToggleResult(this.label, this.activity, this.flag, ((Boolean) obj).booleanValue());
    }
}
