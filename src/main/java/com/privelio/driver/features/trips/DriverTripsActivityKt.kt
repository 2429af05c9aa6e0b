/*
 * Adds a JSONObject helper that returns a key's string, or the fallback when the value is missing,
 * null, blank or "null".
 */
@file:JvmName("DriverTripsActivityKt")

package com.privelio.driver.features.trips

import org.json.JSONObject

fun JSONObject.stringOr(key: String, fallback: String): String {
    return if (isNull(key)) {
        fallback
    } else {
        optString(key, fallback).takeIf { it.isNotBlank() && it != "null" } ?: fallback
    }
}
