/*
 * Runnable that defers one of two CrashlyticsCore static calls, each receiving the stored core and
 * settings provider. Code 0 selects CrashlyticsCore.j, and any other code selects
 * CrashlyticsCore.f. Both references are fixed at construction, so the settings used are the ones
 * captured when the task was built, not when it runs.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

/** Runnable that performs one of two deferred settings actions selected by {@link #j}. */
public final class e_2 implements Runnable {
    public final int j;
    public final CrashlyticsCore k;
    public final SettingsProvider l;

    /**
     * Unlike the sibling runnables, the action code comes last here.
     */
    public e_2(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, int i) {
        this.j = i;
        this.k = crashlyticsCore;
        this.l = settingsProvider;
    }

    @Override
    public final void run() {
        switch (this.j) {
            case 0:
                CrashlyticsCore.j(this.k, this.l);
                return;
            default:
                CrashlyticsCore.f(this.k, this.l);
                return;
        }
    }
}
