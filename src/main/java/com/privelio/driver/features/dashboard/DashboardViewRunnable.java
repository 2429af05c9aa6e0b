/*
 * Defers work on a single view. Kind 0 runs a navigation click helper with it, and other kinds
 * show the soft keyboard for it.
 */
package com.privelio.driver.features.dashboard;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DashboardViewRunnable implements Runnable {
    public DashboardViewRunnable(int i, View view) {
        this.kind = i;
        this.view = view;
    }
    public final int kind;
    public final View view;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DriverHomeActivityWiringKt.onNavClick$lambda9$lambda8(this.view);
                return;
            default:
                {
                    // InputMethodManager.showSoftInput shows nothing and returns false unless this
                    // view is the one currently served for input, so the view should hold focus by
                    // the time this runs.
                    View view = this.view;
                    // 1 = InputMethodManager.SHOW_IMPLICIT
                    view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                    return;
                }
        }
    }
}
