/*
 * Shows the privacy policy layout, applies the base activity's bar style, pads the first two
 * children of the layout root for the status and navigation bars, and closes when the back button
 * is tapped.
 */
package com.privelio.driver.features.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privelio.driver.R;
import com.privelio.driver.core.base.DriverBaseActivity;

public final class DriverPrivacyPolicyActivity extends DriverBaseActivity {
    /**
     * Static entry point that closes the screen; the listener set in onCreate calls closeScreen
     * directly instead.
     */
    public static void onBackClick(DriverPrivacyPolicyActivity driverPrivacyPolicyActivity, View view) {
        DriverPrivacyPolicyActivity.closeScreen(driverPrivacyPolicyActivity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View statusBar;
        View navBar;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_driver_privacy_policy);
        this.setBarStyle(false);
        ViewGroup viewGroup = this.layoutRoot();
        // Child 0 gets status bar padding and child 1 gets nav bar padding; a missing root or
        // child is skipped rather than throwing.
        if (viewGroup != null && (statusBar = viewGroup.getChildAt(0)) != null) {
            this.padStatusBar(statusBar);
        }
        if ((viewGroup = this.layoutRoot()) != null && (navBar = viewGroup.getChildAt(1)) != null) {
            this.padNavBar(navBar);
        }
        this.findViewById(R.id.btnPrivacyBack).setOnClickListener(v -> closeScreen(this, v));
    }

    private static final void closeScreen(DriverPrivacyPolicyActivity activity, View view) {
        activity.finish();
    }
}
