package com.privelio.driver.core.utils

import org.json.JSONObject

/**
 * The rider's display name: the accept response's name first, then the ride payload's, or null
 * when neither carries one.
 */
fun resolveRiderName(response: JSONObject?, payload: JSONObject): String? =
    firstNonBlank(
        response?.optString("riderName"), response?.optString("userName"),
        payload.optString("riderName"), payload.optString("userName"),
    )
