/*
 * Callable that returns the result of one of two static calls on a stored target, chosen by an int
 * fixed at construction. Code 0 returns CrashlyticsCore.b for a core target, and any other code
 * returns FirebaseInstallations.a for an installations target. The target must match the code, or
 * call throws ClassCastException.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Callable;

/** Callable whose work is selected by {@link #a}. */
public final class j_2 implements Callable {
    public final int a;
    public final Object b;

    /**
     * The code comes first and the target second, the reverse of d_2.
     */
    public j_2(int i, Object target) {
        this.a = i;
        this.b = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.a) {
            case 0:
                return CrashlyticsCore.b((CrashlyticsCore) this.b);
            default:
                // Any code other than 0 is treated as an installations task.
                return FirebaseInstallations.a((FirebaseInstallations) this.b);
        }
    }
}
