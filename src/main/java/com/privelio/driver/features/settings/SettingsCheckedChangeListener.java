/*
 * Checked-change listener with four modes chosen by which, each reading target as a different
 * type. Code 0 treats it as SharedPreferences for the earnings notification toggle, 1 as the
 * settings screen for crash reporting, and 2 as the map screen for traffic. Any other value treats
 * it as a Chip.
 */
package com.privelio.driver.features.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.privelio.driver.features.tracking.DriverMapActivity;
import com.privelio.driver.features.tracking.DriverMapActivitySchemeKt;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;
    public final Object target;

    /**
     * Nothing checks target against which here; a mismatch only shows up as ClassCastException on
     * the first change event.
     */
    public SettingsCheckedChangeListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.which) {
            case 0:
                DriverSettingsActivity.onEarningsNotificationChanged((SharedPreferences) this.target, button, isChecked);
                return;
            case 1:
                DriverSettingsActivity.onCrashReportingToggled((DriverSettingsActivity) this.target, button, isChecked);
                return;
            case 2:
                DriverMapActivitySchemeKt.toggleMapTrafficFromSwitch((DriverMapActivity) this.target, button, isChecked);
                return;
            default:
                // Forwards the change to the chip's own listener, if one is set.
                Chip chip = (Chip) this.target;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.r;
                if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(button, isChecked);
                return;
        }
    }
}
