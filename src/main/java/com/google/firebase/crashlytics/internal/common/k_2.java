/*
 * Runnable that stores three objects, a boolean and an action code, then forwards them to one
 * static method chosen by the code when run. The first two constructors fix the code at 0 and 2
 * and put their arguments in the slots those branches read. The general constructor accepts any
 * code, so its caller must place objects to match. Code 0 records a session event, 1 and 2 apply
 * online-state results to the home screen, and any other code shows an assistant reply.
 */
package com.google.firebase.crashlytics.internal.common;

import callbacks.OneArgFunction;

import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.privelio.driver.core.network.DriverApi;
import com.privelio.driver.features.dashboard.DriverHomeActivity;
import com.privelio.driver.features.dashboard.DriverHomeActivityOnlineStateKt;
import com.privelio.driver.features.support.DriverAiChatActivity;

import org.json.JSONObject;

/** Runnable that performs one of several deferred actions selected by {@link #j}. */
public final class k_2 implements Runnable {
    public final int j;
    public final Object l;
    public final Object m;
    public final Object n;
    /**
     * Boolean flag passed through to every branch, and only its position in each call differs.
     */
    public final boolean k;

    public k_2(SessionReportingCoordinator coordinator, CrashlyticsReport.Session.Event event, EventMetadata eventMetadata, boolean flag) {
        this.j = 0;
        this.l = coordinator;
        this.m = event;
        this.n = eventMetadata;
        this.k = flag;
    }

    /**
     * The flag is stored before the String here, but the branch passes the String to
     * applyGoOnlineBlock ahead of the flag.
     */
    public k_2(DriverHomeActivity driverHomeActivity, String str, boolean flag, DriverApi.GoOnlineBlock goOnlineBlock) {
        this.j = 2;
        this.l = driverHomeActivity;
        this.k = flag;
        this.m = str;
        this.n = goOnlineBlock;
    }

    /**
     * Objects go into l, m and n in order, so the caller chooses their meaning by the code it
     * passes.
     */
    public k_2(boolean flag, Object first, Object second, Object third, int i) {
        this.j = i;
        this.k = flag;
        this.l = first;
        this.m = second;
        this.n = third;
    }

    @Override
    public final void run() {
        switch (this.j) {
            case 0:
                SessionReportingCoordinator.a((SessionReportingCoordinator) this.l, (CrashlyticsReport.Session.Event) this.m, (EventMetadata) this.n, this.k);
                return;
            case 1:
                // For code 1, l must be the activity, m the JSON response and n the callback.
                DriverHomeActivityOnlineStateKt.applyOnlineResponse(this.k, (DriverHomeActivity) this.l, (JSONObject) this.m, (OneArgFunction) this.n);
                return;
            case 2:
                DriverHomeActivityOnlineStateKt.applyGoOnlineBlock((DriverHomeActivity) this.l, (String) this.m, this.k, (DriverApi.GoOnlineBlock) this.n);
                return;
            default:
                // The default branch reads the activity from m and the two strings from l and n,
                // so for example first is the reply's first String and third its second.
                DriverAiChatActivity.showAssistantReply((DriverAiChatActivity) this.m, this.k, (String) this.l, (String) this.n);
                return;
        }
    }
}
