package com.privelio.driver.core.utils

/**
 * Given several candidate strings, return the first one that is non-null
 * and non-blank — or `null` if every candidate is missing or blank.
 */
fun firstNonBlank(vararg candidates: String?): String? =
    candidates.firstOrNull { !it.isNullOrBlank() }
