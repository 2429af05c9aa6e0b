package com.privelio.driver.core.utils

import android.content.Context

/** Count of rider chat messages not yet seen, kept per chat session (one per ride). */
object DriverChatUnread {

    const val PREFS = "sura_chat_unread"

    /** The chat session of [rideId]: the same key the chat screen keeps its history under. */
    fun sessionOf(rideId: String): String = "sura_rider_chat_" + rideId.ifEmpty { "default" }

    fun unreadCount(ctx: Context, session: String): Int =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(session, 0)

    /** One more message arrived while the chat was not on screen; returns the new count. */
    fun increment(ctx: Context, session: String): Int {
        val n = unreadCount(ctx, session) + 1
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(session, n).apply()
        return n
    }

    fun clearUnread(ctx: Context, session: String) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(session).apply()
    }
}
