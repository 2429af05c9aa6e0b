package com.privelio.driver.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log

/**
 * Lightweight reachability tracker around [ConnectivityManager].
 *
 * [start] registers a network callback that keeps [isOnline] current and
 * calls onAvailable whenever a network becomes available; [stop] unregisters it.
 */
object NetworkMonitor {

    /**
     * Volatile because it is written on the callback thread and read from other threads.
     */
    @Volatile private var online: Boolean = false
    private var cm: ConnectivityManager? = null
    private var callback: ConnectivityManager.NetworkCallback? = null
    private var onAvailable: (() -> Unit)? = null

    fun isOnline(): Boolean = online

    fun start(ctx: Context, onAvailable: () -> Unit) {
        // Replaced even when already registered, so the latest start's listener gets events.
        NetworkMonitor.onAvailable = onAvailable
        // The callback is registered at most once until stop.
        if (callback != null) return
        val mgr = ctx.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        cm = mgr
        val req = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                online = true
                // Runs on the ConnectivityManager callback thread, not the main thread.
                this@NetworkMonitor.onAvailable?.invoke()
            }
            override fun onLost(network: Network) {
                // Multiple networks may exist; only flip offline if there's
                // no other network active.
                online = mgr.activeNetwork != null
            }
        }
        try {
            mgr.registerNetworkCallback(req, callback!!)
            // Seed initial state.
            online = mgr.activeNetwork != null
        } catch (e: Exception) {
            Log.e("NetworkMonitor", "[NET] register failed: ${e.message}")
            // Clearing the callback lets a later start retry. online keeps its previous value.
            callback = null
        }
    }

    fun stop() {
        val cb = callback ?: return
        // Unregister errors are ignored, and state is cleared anyway so start can register again.
        try { cm?.unregisterNetworkCallback(cb) } catch (_: Exception) {}
        callback = null
        onAvailable = null
    }
}
