/*
 * Reacts to task failure and completion using one stored string, and failures go to the initial
 * earnings helper together with the exception.
 */
package com.privelio.driver.features.dashboard;

import com.privelio.driver.DriverApplication;

import y5.d_2;
import y5.e_2;
import y5.i;

public final class DashboardTaskCallback implements e_2, d_2 {
    public DashboardTaskCallback(String str) {
        this.value = str;
    }
    public final String value;

    /**
     * The exception is passed on unchanged, together with the stored string.
     */
    @Override // y5.e_2
    public void g(Exception exc) {
        DriverHomeActivityOnlineStateKt.applyInitialEarnings$lambda34$lambda33(this.value, exc);
    }

    @Override // y5.d_2
    public void onComplete(i task) {
        // Companion member reached through the companion type
        ((DriverApplication.Companion) null).handleTaskResult(this.value, task);
    }
}
