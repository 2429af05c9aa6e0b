/*
 * Comparator that chooses its ordering from an int fixed at construction. A value of 0 compares
 * two File objects through CrashlyticsAppQualitySessionsStore.b, and any other value compares two
 * report custom attributes through SessionReportingCoordinator.c.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;
import java.util.Comparator;

/** Comparator whose ordering is selected by {@link #j}. */
public final class c_2 implements Comparator {
    /**
     * Set once by the constructor, and it decides how both compare arguments are cast, so elements
     * of the other type throw ClassCastException.
     */
    public final int j;

    public c_2(int i) {
        this.j = i;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.j) {
            case 0:
                return CrashlyticsAppQualitySessionsStore.b((File) first, (File) second);
            // Every value other than 0 lands here, for example 1 or -5.
            default:
                return SessionReportingCoordinator.c((CrashlyticsReport.CustomAttribute) first, (CrashlyticsReport.CustomAttribute) second);
        }
    }
}
