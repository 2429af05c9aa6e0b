package com.privelio.driver.core.state

import android.content.Context
import com.privelio.driver.core.prefs.DriverPrefs

/**
 * Driver ride phases, each mapped to the backend ride status key.
 */
object RideStateManager {

    /**
     * ACCEPTED/DRIVING_TO_PICKUP and DRIVER_ARRIVED/OTP_WAITING share a backend key, so once
     * stored they cannot be told apart.
     */
    enum class Phase(val backendKey: String) {
        // Idle
        ONLINE_IDLE("IDLE"),
        // Matched / assigned ride
        RIDE_REQUEST_RECEIVED("REQUESTED"),
        ACCEPTED("ACCEPTED"),
        DRIVING_TO_PICKUP("ACCEPTED"),
        // Arrival at pickup — backend ARRIVED status
        DRIVER_ARRIVED("ARRIVED"),
        OTP_WAITING("ARRIVED"),
        // Trip phases
        TRIP_IN_PROGRESS("STARTED"),
        TRIP_COMPLETED("COMPLETED")
    }

    /**
     * Apply backend ride status → local state.
     */
    fun applyBackendStatus(ctx: Context, status: String) {
        // The status string is stored as given and is not checked against Phase keys.
        DriverPrefs.updateRideState(ctx, status)
    }

    fun reset(ctx: Context) {
        forceSet(ctx, Phase.ONLINE_IDLE)
    }

    fun forceSet(ctx: Context, phase: Phase) {
        DriverPrefs.updateRideState(ctx, phase.backendKey)
    }
}
