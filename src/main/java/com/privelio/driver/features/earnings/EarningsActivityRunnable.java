/*
 * Packs a result flag, a payload and a target screen into one Runnable, and on run() hands them to
 * a static result handler chosen by which. The two constructors store the screen and the payload
 * in opposite slots, so the constructor used must match the code. Codes 0, 1 and anything above 4
 * read the data from first and the screen from second. Codes 2 to 4 read the screen from first and
 * a message from second.
 */
package com.privelio.driver.features.earnings;

import com.privelio.driver.core.base.DriverBaseActivity;
import com.privelio.driver.features.profile.DriverProfileActivity;
import com.privelio.driver.features.settings.DriverDocumentResubmitActivity;
import com.privelio.driver.features.settings.DriverReverificationActivity;
import com.privelio.driver.features.support.DriverSupportActivity;
import com.privelio.driver.features.trips.DriverTripsActivity;

import java.util.List;

import org.json.JSONObject;

public final class EarningsActivityRunnable implements Runnable {
    public final int which;
    /**
     * Holds either the screen or the payload, depending on which constructor filled it; the casts
     * in run() decide which one is expected.
     */
    public final Object first;
    public final boolean ok;
    public final Object second;

    /**
     * For codes 2 to 4: the screen goes into first and the message into second.
     */
    public EarningsActivityRunnable(DriverBaseActivity activity, boolean ok, String message, int which) {
        this.which = which;
        this.first = activity;
        this.ok = ok;
        this.second = message;
    }

    /**
     * For codes 0, 1 and the default branch: the payload goes into first and the screen into
     * second.
     */
    public EarningsActivityRunnable(boolean ok, Object data, DriverBaseActivity activity, int which) {
        this.which = which;
        this.ok = ok;
        this.first = data;
        this.second = activity;
    }

    @Override
    public final void run() {
        // Nothing checks the code against the slot order, so a mismatch fails with
        // ClassCastException on the first cast of the branch.
        switch (this.which) {
            case 0: {
                List trips = (List) this.first;
                DriverEarningsActivity.applyTrips((DriverEarningsActivity) this.second, this.ok, trips);
                return;
            }
            case 1: {
                JSONObject profile = (JSONObject) this.first;
                DriverProfileActivity.onProfileLoaded((DriverProfileActivity) this.second, this.ok, profile);
                return;
            }
            case 2: {
                DriverDocumentResubmitActivity activity = (DriverDocumentResubmitActivity) this.first;
                String message = (String) this.second;
                DriverDocumentResubmitActivity.handleClearResult(activity, this.ok, message);
                return;
            }
            case 3: {
                DriverReverificationActivity activity = (DriverReverificationActivity) this.first;
                String message = (String) this.second;
                DriverReverificationActivity.handleSubmitResult(activity, this.ok, message);
                return;
            }
            case 4: {
                DriverSupportActivity activity = (DriverSupportActivity) this.first;
                String message = (String) this.second;
                DriverSupportActivity.handleSubmitResult(activity, this.ok, message);
                return;
            }
            // Every code other than 0 to 4, negatives included, lands here and treats first as the
            // trips list.
            default: {
                List trips = (List) this.first;
                DriverTripsActivity.applyTripsResult((DriverTripsActivity) this.second, this.ok, trips);
                return;
            }
        }
    }
}
