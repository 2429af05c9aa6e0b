package com.privelio.driver.testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.privelio.driver.testing.Backend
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
