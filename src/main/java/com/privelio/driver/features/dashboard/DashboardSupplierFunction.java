/*
 * Pairs a stored supplier with a one-argument invoke whose argument is cast to f_2. Kind 0 hands
 * both to refreshOnlineState, any other kind hands them to applyOnlineState, and their result is
 * returned.
 */
package com.privelio.driver.features.dashboard;

import q8.a_2;
import q8.l_2;

import u5.f_2;

public final class DashboardSupplierFunction implements l_2 {
    /**
     * The supplier is stored as given and is never invoked in this class, so the handler receiving
     * it decides whether to call it.
     */
    public DashboardSupplierFunction(a_2 supplier, int i) {
        this.kind = i;
        this.supplier = supplier;
    }
    public final int kind;
    public final a_2 supplier;

    @Override // q8.l_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DriverHomeActivity.refreshOnlineState$lambda$36(this.supplier, (f_2) obj);
            default:
                return DriverHomeActivityOnlineStateKt.applyOnlineState$lambda$35(this.supplier, (f_2) obj);
        }
    }
}
