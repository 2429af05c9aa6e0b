/*
 * Runnable that stores a target, an argument and an action code, then forwards target and argument
 * to one static method when run. Codes 0 to 2 pick a specific method, and any other code uses the
 * default branch. The casts in run decide which types are valid for each code, so a mismatched
 * pair fails at run time rather than at construction.
 */
package com.google.firebase.crashlytics.internal.common;

import java.util.Map;

/** Runnable that performs one of several deferred actions selected by {@link #j}. */
public final class d_2 implements Runnable {
    /**
     * Action code: 0 is a controller call with a String, 1 a core call with a Map, 2 a core call
     * with a Throwable, and anything else a core call with a String.
     */
    public final int j;
    public final Object k;
    public final Object l;

    /**
     * The parameter order (target, code, argument) differs from the field order, so callers must
     * pass the code second.
     */
    public d_2(Object target, int i, Object argument) {
        this.j = i;
        this.k = target;
        this.l = argument;
    }

    @Override
    public final void run() {
        switch (this.j) {
            case 0:
                CrashlyticsController.b((CrashlyticsController) this.k, (String) this.l);
                return;
            case 1:
                CrashlyticsCore.h((CrashlyticsCore) this.k, (Map) this.l);
                return;
            case 2:
                CrashlyticsCore.c((CrashlyticsCore) this.k, (Throwable) this.l);
                return;
            default:
                CrashlyticsCore.d((CrashlyticsCore) this.k, (String) this.l);
                return;
        }
    }
}
