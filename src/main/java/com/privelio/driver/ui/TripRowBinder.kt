/*
 * Fills one trip row from a trip JSONObject. The fare text, status chip and colours are chosen by
 * whether the status matches COMPLETED, ignoring case. Absent fields are covered by the defaults
 * passed to stringOr and the opt calls.
 */
package com.privelio.driver.ui

import android.widget.TextView
import com.privelio.driver.R
import com.privelio.driver.features.trips.stringOr
import org.json.JSONObject

/**
 * Binds a trip JSONObject onto the text views of a trip row.
 */
object TripRowBinder {

    fun bind(
        trip: JSONObject,
        tvFare: TextView,
        tvStatus: TextView,
        tvType: TextView,
        tvDate: TextView,
        simulationMode: Boolean,
    ) {
        val ctx = tvFare.context
        // COMPLETED is the fallback passed to stringOr. The match ignores case, so "completed"
        // also counts.
        val status = trip.stringOr("status", "COMPLETED")
        val isCompleted = status.equals("COMPLETED", ignoreCase = true)

        if (isCompleted) {
            // A missing fareEstimate object gives 0, and optInt gives 0 when fare is absent or not
            // numeric. In simulation mode 450 shows as "450 SSP".
            val fare = trip.optJSONObject("fareEstimate")?.optInt("fare") ?: 0
            tvFare.text = if (simulationMode) "$fare SSP" else fare.toString()
            tvFare.setTextColor(ctx.getColor(R.color.sura_green))
        } else {
            tvFare.text = ctx.getString(R.string.trip_fare_not_earned)
            tvFare.setTextColor(ctx.getColor(R.color.sura_text_muted))
        }

        tvStatus.text = status
        tvStatus.setBackgroundResource(if (isCompleted) R.drawable.bg_green_chip else R.drawable.bg_pink_chip_light)
        tvStatus.setTextColor(ctx.getColor(if (isCompleted) R.color.sura_green else R.color.sura_text_muted))
        tvType.text = trip.stringOr("rideType", "Ride")
        // Keeps the first 10 characters, which is the date part of an ISO-8601 timestamp. With no
        // timestamps object the row gets an empty string.
        tvDate.text = trip.optJSONObject("timestamps")
                ?.stringOr("completed", "")
                .orEmpty().take(10)
    }
}
