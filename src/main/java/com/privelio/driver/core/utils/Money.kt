package com.privelio.driver.core.utils

import android.content.Context
import com.privelio.driver.R

/**
 * Render an integer money amount with the configured currency, using the
 * `money_fmt` string resource and [DriverTunables.currency].
 */
fun Context.money(amount: Int): String =
    getString(R.string.money_fmt, DriverTunables.currency(this), amount.toString())

/** [money] when present, else the supplied fallback. */
fun Context.moneyOr(amount: Int?, fallback: String): String =
    amount?.let { money(it) } ?: fallback
