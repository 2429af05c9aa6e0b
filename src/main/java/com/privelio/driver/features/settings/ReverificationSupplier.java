/*
 * No-argument a_2 callback: code 0 finishes the reverification screen after success, and any other
 * code builds and returns its field map.
 */
package com.privelio.driver.features.settings;

import q8.a_2;

public final class ReverificationSupplier implements a_2 {
    public final int which;
    public final DriverReverificationActivity activity;

    public ReverificationSupplier(DriverReverificationActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                return DriverReverificationActivity.finishFromSuccess(this.activity);
            default:
                return DriverReverificationActivity.buildFieldMap(this.activity);
        }
    }
}
