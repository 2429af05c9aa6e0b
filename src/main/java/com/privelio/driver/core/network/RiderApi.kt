package com.privelio.driver.core.network

import com.privelio.driver.BuildConfig

/** Where the REST API lives: the same backend as [BuildConfig.API_BASE_URL]. */
object RiderApi {
    val BASE_URL: String = BuildConfig.API_BASE_URL
}
