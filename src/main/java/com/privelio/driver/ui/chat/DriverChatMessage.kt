package com.privelio.driver.ui.chat

/**
 * Any role value other than "user" renders as incoming in DriverChatAdapter.
 */
data class DriverChatMessage(
    val role: String,     // "user" marks outgoing messages
    val content: String,
)
