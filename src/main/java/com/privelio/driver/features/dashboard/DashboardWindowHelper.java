/*
 * Holds static wrappers for SQLite open parameters and for lock screen behaviour of the home
 * activity window.
 */
package com.privelio.driver.features.dashboard;

import android.database.sqlite.SQLiteDatabase;

public abstract class DashboardWindowHelper {
    public static SQLiteDatabase.OpenParams.Builder createOpenParamsBuilder() {
        return new SQLiteDatabase.OpenParams.Builder();
    }

    public static void noOp() {
    }

    public static void applyOpenFlags(SQLiteDatabase.OpenParams.Builder builder) {
        // setOpenFlags replaces whatever flags were set on this builder before.
        builder.setOpenFlags(268435456);
    }

    /**
     * setShowWhenLocked lets this activity appear above the keyguard, and turnScreenOnWhenShown's
     * setTurnScreenOn wakes the screen when the activity is resumed.
     */
    public static void showWhenLocked(DriverHomeActivity driverHomeActivity) {
        driverHomeActivity.setShowWhenLocked(true);
    }

    public static void turnScreenOnWhenShown(DriverHomeActivity driverHomeActivity) {
        driverHomeActivity.setTurnScreenOn(true);
    }
}
