/*
 * Shows the driver's earnings screen: four API calls fill today's and this week's totals, the
 * commission owed and the trip list. A loading view stays up until three of those calls have
 * answered. loadAll starts the calls and resets a shared pending counter and error flag. Each
 * counted callback updates its views on the UI thread and then calls onResponse, which decrements
 * the counter. When the counter reaches zero, onResponse swaps loading for the content, or for the
 * error view whose Retry runs loadAll again. The wallet callback never touches the counter, so it
 * can neither delay nor fail the screen.
 */
package com.privelio.driver.features.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.ui.fadeInNow
import com.privelio.driver.core.utils.money
import com.privelio.driver.ui.TripRowBinder
import com.privelio.driver.ui.glass.sizeAsNavScrim
import com.privelio.driver.ui.nav.DriverNav

import org.json.JSONObject

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class DriverEarningsActivity : DriverBaseActivity() {

    /**
     * Counted calls still outstanding: loadAll sets it to 3 and each counted callback decrements
     * it once. It is atomic because onResponse runs outside runOnUiThread.
     */
    private val pendingRequests = AtomicInteger(0)
    /**
     * Set when any counted call reports failure and cleared only by loadAll, so one failure among
     * the three is enough to show the error view.
     */
    private val anyError = AtomicBoolean(false)

    /**
     * The three state views; showLoading, showContent and showError each leave exactly one of them
     * in view.
     */
    private lateinit var content: View
    private lateinit var loading: View
    private lateinit var error: View

    private lateinit var tvToday: TextView
    private lateinit var tvWeek: TextView
    private lateinit var tvTripsWeek: TextView
    private lateinit var tvCommissionOwed: TextView
    private lateinit var btnPayCommissionMomo: TextView
    private lateinit var tvTrips: TextView
    private lateinit var tvTripsEmpty: View
    private lateinit var rv: RecyclerView

    /** Driver id from prefs, or empty if none is stored. */
    private val driverId: String get() = DriverPrefs.getDriverId(this) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_earnings)
        setBarStyle(isDark = false)

        // Inset root content below the status bar
        val root = findViewById<ViewGroup>(R.id.contentColumn)
        // Only the first child of contentColumn gets the status bar padding; on an empty column
        // getChildAt returns null and the safe call skips it.
        root.getChildAt(0)?.padStatusBar()

        // Inset the bottom nav above the navigation bar.
        findViewById<View>(R.id.bottomNav).padNavBarMargin(R.dimen.nav_bar_margin)
        // Size the nav scrim to the navigation bar.
        findViewById<View>(R.id.navBottomScrim).sizeAsNavScrim()

        DriverNav.bind(this, DriverNav.TAB_EARNINGS)

        findViewById<ImageView>(R.id.btnEarningsBack).setOnClickListener { finish() }
        // Retry reruns all four requests and resets the counter and flag, not only the call that
        // failed.
        findViewById<View>(R.id.btnEarningsRetry).setOnClickListener { loadAll() }

        content = findViewById(R.id.earningsContent)
        loading = findViewById(R.id.earningsLoading)
        error = findViewById(R.id.earningsError)
        tvToday = findViewById(R.id.tvEarningsToday)
        tvWeek = findViewById(R.id.tvEarningsWeek)
        tvTripsWeek = findViewById(R.id.tvTripsWeek)
        tvCommissionOwed = findViewById(R.id.tvCommissionOwed)
        btnPayCommissionMomo = findViewById(R.id.btnPayCommissionMomo)
        tvTrips = findViewById(R.id.tvTripsToday)
        tvTripsEmpty = findViewById(R.id.tvEarningsTripsEmpty)
        rv = findViewById(R.id.rvTrips)

        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        loadAll()
    }

    /**
     * Fires all four requests together, so their callbacks can finish in any order.
     */
    private fun loadAll() {
        showLoading()
        // Today, week and trips count toward the pending total; the wallet call does not.
        pendingRequests.set(3)
        // Cleared before any request starts, so a failure from an earlier load does not force the
        // error view again.
        anyError.set(false)

        DriverApi.getEarningsToday(driverId) { ok, json ->
            runOnUiThread {
                // A failure or a missing body resets both fields to zero instead of keeping the
                // old text. optInt also gives 0 for absent keys, e.g. {"total":1500} shows "1500
                // SSP" and 0 trips.
                if (ok && json != null) {
                    val trips = json.optInt("trips")
                    tvToday.text = "${json.optInt("total")} SSP"
                    // The count is both the plural selector and the format argument, so 1 picks
                    // the singular wording and fills in "1".
                    tvTrips.text = resources.getQuantityString(R.plurals.trips_count_today, trips, trips)
                } else {
                    tvToday.text = "0 SSP"
                    tvTrips.text = resources.getQuantityString(R.plurals.trips_count_today, 0, 0)
                }
            }
            // The view update was already posted, and the final showContent or showError is posted
            // after it, so the views are filled before they appear.
            onResponse(ok)
        }
        DriverApi.getEarningsWeek(driverId) { ok, json ->
            runOnUiThread {
                if (ok && json != null) {
                    val trips = json.optInt("trips")
                    tvWeek.text = "${json.optInt("total")} SSP"
                    tvTripsWeek.text = resources.getQuantityString(R.plurals.trips_count_week, trips, trips)
                } else {
                    tvWeek.text = "0 SSP"
                    tvTripsWeek.text = resources.getQuantityString(R.plurals.trips_count_week, 0, 0)
                }
            }
            onResponse(ok)
        }
        DriverApi.getWallet(driverId) { ok, json ->
            // Show the commission the driver owes.
            runOnUiThread {
                if (ok && json != null) {
                    // A missing commission object or owed key gives 0, e.g. {"commission":{}}
                    // shows money(0) and hides the button.
                    val owed = json.optJSONObject("commission")?.optInt("owed") ?: 0
                    tvCommissionOwed.text = money(owed)
                    // Offer the manual MoMo payment only when something is owed and MoMo is set up.
                    val hasOwed = owed > 0
                    val showMomo = hasOwed && DriverMomoPayDialog.isAvailable(this@DriverEarningsActivity)
                    // Visibility is set in both branches because a retry can follow a load that
                    // showed the button.
                    btnPayCommissionMomo.visibility = if (showMomo) View.VISIBLE else View.GONE
                    // The listener captures this load's owed amount and is replaced on every load
                    // that shows the button.
                    if (showMomo) btnPayCommissionMomo.setOnClickListener {
                        DriverMomoPayDialog.show(this@DriverEarningsActivity, owed)
                    }
                } else {
                    tvCommissionOwed.text = money(0)
                    btnPayCommissionMomo.visibility = View.GONE
                }
            }
        }
        DriverApi.getTrips(driverId) { ok, trips ->
            runOnUiThread {
                // A failed call and an empty list both show the empty-state text; only the failure
                // also counts as an error through onResponse.
                if (!ok || trips.isNullOrEmpty()) {
                    rv.visibility = View.GONE
                    tvTripsEmpty.visibility = View.VISIBLE
                } else {
                    // A fresh adapter per load means the list holds only the latest response.
                    rv.adapter = TripAdapter(trips)
                    tvTripsEmpty.visibility = View.GONE
                    rv.visibility = View.VISIBLE
                }
            }
            onResponse(ok)
        }
    }

    /**
     * Counts one finished request. When the count reaches 0 the content is shown, or the error
     * view with Retry if any of the calls failed.
     */
    private fun onResponse(success: Boolean) {
        // The flag is set before the decrement, so whichever call brings the count to zero sees
        // every failure, its own included.
        if (!success) anyError.set(true)
        val left = pendingRequests.decrementAndGet()
        // Only the callback that moves the count from 1 to 0 chooses the final view, e.g. 3→2→1→0.
        if (left == 0) runOnUiThread {
            if (anyError.get()) showError() else showContent()
        }
    }

    private fun showContent() {
        loading.visibility = View.GONE
        error.visibility = View.GONE
        content.fadeInNow()
    }

    private fun showError() {
        loading.visibility = View.GONE
        content.visibility = View.GONE
        error.visibility = View.VISIBLE
    }

    private fun showLoading() {
        loading.visibility = View.VISIBLE
        content.visibility = View.GONE
        error.visibility = View.GONE
    }

    // ── Trips ────────────────────────────────────────────────────────────────

    inner class TripAdapter(private val trips: List<JSONObject>) :
        RecyclerView.Adapter<TripAdapter.TripVH>() {

        /**
         * Looks up the four row fields once per inflated row, so rebinding a recycled row skips
         * the view search.
         */
        inner class TripVH(view: View) : RecyclerView.ViewHolder(view) {
            val tvFare: TextView = view.findViewById(R.id.tvTripFare)
            val tvStatus: TextView = view.findViewById(R.id.tvTripStatus)
            val tvDate: TextView = view.findViewById(R.id.tvTripDate)
            val tvType: TextView = view.findViewById(R.id.tvTripType)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripVH {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_trip, parent, false)
            return TripVH(v)
        }

        override fun getItemCount() = trips.size

        /**
         * simulationMode is always true here.
         */
        override fun onBindViewHolder(h: TripVH, position: Int) {
            // Rows follow the list order of the response; reading and formatting the JSON fields
            // is left to TripRowBinder.
            val t = trips[position]
            TripRowBinder.bind(t, h.tvFare, h.tvStatus, h.tvType, h.tvDate, simulationMode = true)
        }
    }
}
