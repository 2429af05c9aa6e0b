/*
 * Produces defaults and fresh state objects through a no-argument invoke without needing an
 * activity instance. The kind selects the home screen default state or config, one of two online
 * state helpers, the account or general settings defaults, or a new v_2 built around a new u_2.
 */
package com.privelio.driver.features.dashboard;

import com.privelio.driver.features.settings.DriverAccountSettingsActivity;
import com.privelio.driver.features.settings.DriverSettingsActivity;

import k9.u_2;
import k9.v_2;

import q8.a_2;

/** Supplies the value selected by {@code kind}. */
public final class DashboardSupplier implements a_2 {
    public DashboardSupplier(int i) {
        this.kind = i;
    }
    public final int kind;

    @Override // q8.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DriverHomeActivity.createDefaultState();
            case 1:
                return DriverHomeActivity.createDefaultConfig();
            case 2:
                return DriverHomeActivityOnlineStateKt.onVerificationStatusChanged$lambda37();
            case 3:
                return DriverHomeActivityOnlineStateKt.goOnlineFromToggle$lambda23();
            case 4:
                return DriverAccountSettingsActivity.createAccountDefaults();
            case 5:
                return DriverSettingsActivity.createSettingsDefaults();
            default:
                // Kind 6 and any other unmatched value create new objects on every call, so two
                // invokes never return the same instance.
                return new v_2(new u_2());
        }
    }
}
