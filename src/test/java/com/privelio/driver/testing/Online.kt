package com.privelio.driver.testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Robolectric's default network lacks INTERNET, which DriverApi reads as offline: give it one, and start the stand-in. */
fun online() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    Backend.url
}

/** The device's network going away (the screens are told it was lost) or coming back (told it is available). */
fun network(up: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    if (up) online() else shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
    shadowOf(cm).networkCallbacks.toList().forEach { if (up) it.onAvailable(cm.activeNetwork!!) else it.onLost(cm.activeNetwork!!) }
}
