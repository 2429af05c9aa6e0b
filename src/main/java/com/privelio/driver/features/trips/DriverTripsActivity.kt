/*
 * Shows the driver's trips and a banner for resuming a cancelled ride. Trips come from
 * DriverApi.getTrips, and the result picks which of the four panels showState makes visible. The
 * banner's countdown is a self-rescheduling Runnable on a main-looper Handler. onResume starts it
 * and onPause removes it, and each tick reads the seconds left from DriverPrefs. The resume button
 * restores the ride in prefs, opens DriverMapActivity and finishes this screen.
 */
package com.privelio.driver.features.trips

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.ui.fadeInNow
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.ui.TripRowBinder
import com.privelio.driver.ui.glass.sizeAsNavScrim
import com.privelio.driver.ui.nav.DriverNav

import org.json.JSONObject

/**
 * Lists the driver's trips and, while a cancelled ride can still be resumed,
 * shows a banner with a countdown and a resume button.
 *
 * States: Loading progress → RecyclerView when trips arrive → Empty panel, or Error panel
 * with Retry when the request fails.
 */
class DriverTripsActivity : DriverBaseActivity() {

    /**
     * These views are assigned in onCreate before loadTrips runs, because showState touches
     * loading, empty, error and rv on its first call.
     */
    private lateinit var rv:               RecyclerView
    private lateinit var loading:          View
    private lateinit var empty:            View
    private lateinit var error:            View
    private lateinit var resumeBanner:     View
    private lateinit var tvResumeDest:     TextView
    private lateinit var tvResumeCountdown: TextView
    private lateinit var btnResume:        AppCompatButton

    /**
     * Because the handler uses the main looper, countdown ticks run on the UI thread and may set
     * banner text directly.
     */
    private val resumeHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recently posted tick, so stopResumeBannerCountdown can remove the one
     * pending callback.
     */
    private var resumeRunnable: Runnable? = null

    /**
     * A missing stored id is passed on as an empty string rather than skipping the request.
     */
    private fun driverId(): String = DriverPrefs.getDriverId(this) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_trips)
        setBarStyle(false)
        // The ?. skips status-bar padding when contentColumn has no children.
        findViewById<ViewGroup>(R.id.contentColumn).getChildAt(0)?.padStatusBar()
        findViewById<View>(R.id.bottomNav).padNavBarMargin(R.dimen.nav_bar_margin)
        findViewById<View>(R.id.navBottomScrim).sizeAsNavScrim()
        DriverNav.bind(this, DriverNav.TAB_TRIPS)

        findViewById<ImageView>(R.id.btnTripsBack).setOnClickListener { finish() }

        rv             = findViewById(R.id.rvDriverTrips)
        loading        = findViewById(R.id.tripsLoading)
        empty          = findViewById(R.id.tripsEmpty)
        error          = findViewById(R.id.tripsError)
        resumeBanner   = findViewById(R.id.tripsResumeBanner)
        tvResumeDest   = findViewById(R.id.tvTripResumeDest)
        tvResumeCountdown = findViewById(R.id.tvTripResumeCountdown)
        btnResume         = findViewById(R.id.btnTripResume)

        btnResume.setOnClickListener { resumeCancelledRide() }

        rv.layoutManager = LinearLayoutManager(this)
        // Retry reruns loadTrips, which shows the loading panel again and, on success, replaces
        // the adapter.
        findViewById<View>(R.id.btnTripsRetry).setOnClickListener { loadTrips() }

        loadTrips()
    }

    override fun onResume() {
        super.onResume()
        startResumeBannerIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        stopResumeBannerCountdown()
    }

    private fun loadTrips() {
        showState(State.LOADING)
        // The callback is marshalled to the UI thread before touching views. A failed request ends
        // in the error panel, an empty list in the empty panel.
        DriverApi.getTrips(driverId()) { success, trips ->
            runOnUiThread {
                // A failed request leads to ERROR. Success with a null or empty list leads to
                // EMPTY.
                if (success && !trips.isNullOrEmpty()) {
                    // Each load builds a new adapter over the returned list instead of updating
                    // the old one.
                    rv.adapter = TripsAdapter(trips)
                    showState(State.LIST)
                } else {
                    showState(if (success) State.EMPTY else State.ERROR)
                }
            }
        }
    }

    // ── Resume cancelled ride ───────────────────────────────────────────────
    private fun resumeCancelledRide() {
        // The prefs are updated before the map opens. CLEAR_TOP with SINGLE_TOP reuses an existing
        // DriverMapActivity in the task instead of stacking a new one.
        DriverPrefs.restoreCancelledRideToActive(this)
        val intent = Intent(this, DriverMapActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
    }

    private fun startResumeBannerIfNeeded() {
        if (DriverPrefs.hasCancelledRide(this)) {
            tvResumeDest.text = getString(R.string.trips_resume_dest, DriverPrefs.getCancelledRideDestText(this))
            resumeBanner.visibility = View.VISIBLE
            // The first tick runs at once, and later ticks follow every 1000 ms.
            tickCountdown()
        } else {
            resumeBanner.visibility = View.GONE
        }
    }

    private fun stopResumeBannerCountdown() {
        resumeRunnable?.let { resumeHandler.removeCallbacks(it) }
        resumeRunnable = null
    }

    private fun tickCountdown() {
        // Each tick reads the remaining seconds from prefs instead of counting locally. For
        // example, a value of 3 shows 3 and schedules another tick, while 0 clears the stored ride
        // and hides the banner.
        val remaining = DriverPrefs.getCancelledRideSecondsLeft(this)
        if (remaining <= 0 || !DriverPrefs.hasCancelledRide(this)) {
            DriverPrefs.clearCancelledRide(this)
            resumeBanner.visibility = View.GONE
            return
        }
        tvResumeCountdown.text = getString(R.string.trips_resume_countdown, remaining)
        // The isFinishing check stops the chain once the activity is closing, for example after
        // the resume button calls finish().
        val r = Runnable { if (!isFinishing) tickCountdown() }
        resumeRunnable = r
        resumeHandler.postDelayed(r, 1000)
    }

    enum class State { LOADING, LIST, EMPTY, ERROR }

    /**
     * Exactly one of the four panels ends up visible for any state.
     */
    private fun showState(state: State) {
        loading.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        empty.visibility   = if (state == State.EMPTY)   View.VISIBLE else View.GONE
        error.visibility   = if (state == State.ERROR)   View.VISIBLE else View.GONE
        // In the LIST state the list fades in through fadeInNow. Every other state hides it.
        if (state == State.LIST) rv.fadeInNow() else rv.visibility = View.GONE
    }

    // ── Adapter ─────────────────────────────────────────────────────────────

    inner class TripsAdapter(private val trips: List<JSONObject>) :
        RecyclerView.Adapter<TripsAdapter.VH>() {

        /**
         * Passing false for attachToRoot inflates the row with the parent's layout params and
         * leaves attaching to RecyclerView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_trip, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val trip = trips[position]
            // Rows are bound with simulationMode set to false.
            TripRowBinder.bind(
                trip = trip,
                tvFare = holder.tvFare,
                tvStatus = holder.tvStatus,
                tvType = holder.tvType,
                tvDate = holder.tvDate,
                simulationMode = false
            )
        }

        override fun getItemCount() = trips.size

        /**
         * The four TextViews are looked up once per holder, not on each bind.
         */
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvFare:   TextView = view.findViewById(R.id.tvTripFare)
            val tvStatus: TextView = view.findViewById(R.id.tvTripStatus)
            val tvDate:   TextView = view.findViewById(R.id.tvTripDate)
            val tvType:   TextView = view.findViewById(R.id.tvTripType)
        }
    }
}
