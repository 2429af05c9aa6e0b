/*
 * Shows the terms layout, applies the base activity's bar style, pads the first two children of
 * the layout root for the status and navigation bars, and closes when the back button is tapped.
 */
package com.privelio.driver.features.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privelio.driver.R;
import com.privelio.driver.core.base.DriverBaseActivity;

public final class DriverTermsActivity extends DriverBaseActivity {
    /**
     * Static entry point that finishes the screen, the same action as the back button's listener.
     */
    public static void onBackClick(DriverTermsActivity driverTermsActivity, View view) {
        DriverTermsActivity.closeScreen(driverTermsActivity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View statusBar;
        View navBar;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_driver_terms);
        this.setBarStyle(false);
        ViewGroup viewGroup = this.layoutRoot();
        // layoutRoot() is read again before the second check, and either padding step is skipped
        // when the root or its child is null.
        if (viewGroup != null && (statusBar = viewGroup.getChildAt(0)) != null) {
            this.padStatusBar(statusBar);
        }
        if ((viewGroup = this.layoutRoot()) != null && (navBar = viewGroup.getChildAt(1)) != null) {
            this.padNavBar(navBar);
        }
        this.findViewById(R.id.btnTermsBack).setOnClickListener(v -> closeScreen(this, v));
    }

    private static final void closeScreen(DriverTermsActivity activity, View view) {
        activity.finish();
    }
}
