/*
 * Runs a chat between the driver and one rider, keyed by the ride id from the launching intent.
 * History is stored as a JSON array in shared preferences under a per-ride key, loaded into the
 * in-memory list the adapter displays, and rewritten after every sent or received message. Socket
 * callbacks are attached in onResume and detached in onPause, so incoming messages and limit
 * notices reach this screen only while it is in the foreground. Messages from other rides are
 * filtered out when both ride ids are known.
 */
package com.privelio.driver.features.tracking

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.ui.chat.DriverChatAdapter
import com.privelio.driver.ui.chat.DriverChatMessage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Driver ↔ rider chat.
 *
 * UI reuses the AI Chat screen layout: the driver sends typed messages to the rider over the
 * socket and receives rider replies via [DriverSocketManager]. Messages are persisted per
 * ride so history survives back-press.
 */
class DriverRiderChatActivity : DriverBaseActivity() {

    /**
     * isChatOpen is true between onResume and onPause. CHAT_NOTIF_ID is the notification id that
     * onResume cancels.
     */
    companion object {
        const val CHAT_NOTIF_ID = 2003
        @JvmStatic var isChatOpen: Boolean = false
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var etInput: EditText
    private lateinit var btnSend: LinearLayout
    private lateinit var chatHeader: LinearLayout
    private lateinit var chatInputBar: LinearLayout
    private val messages = mutableListOf<DriverChatMessage>()
    private lateinit var adapter: DriverChatAdapter

    /**
     * Left empty when the intent carries no ride id; an empty id turns off ride filtering in
     * onIncoming and in the limit callback.
     */
    private var rideId: String = ""
    private var sessionKey: String = "sura_rider_chat_default"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_ai_chat)
        setBarStyle(false)

        // The session key must be set before loadMessages runs: ride "r42" gives
        // "sura_rider_chat_r42", and a missing id gives "sura_rider_chat_default".
        rideId = intent.getStringExtra("rideId") ?: ""
        val riderName = intent.getStringExtra("riderName").orEmpty().ifEmpty { "Rider" }
        sessionKey = "sura_rider_chat_" + rideId.ifEmpty { "default" }

        chatHeader = findViewById(R.id.chatHeader)
        chatInputBar = findViewById(R.id.chatInputBar)
        recyclerView = findViewById(R.id.recyclerChat)
        etInput = findViewById(R.id.etChatInput)
        btnSend = findViewById(R.id.btnSend)

        // Header title = rider name, subtitle = driver counterpart note
        findViewById<TextView>(R.id.tvChatTitle).text = riderName
        findViewById<TextView>(R.id.tvChatSubtitle).text = getString(R.string.rider_chat_subtitle)
        // Hide the AI "typing" indicator — the other party is a human, no typing state.
        findViewById<View>(R.id.typingContainer).visibility = View.GONE

        // ── Insets ────────────────────────────────────────────────────────
        val headerPadT = chatHeader.paddingTop
        val inputPadB = chatInputBar.paddingBottom
        val root = findViewById<View>(R.id.chatRootLayout)
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, wi ->
            val sb = wi.getInsets(WindowInsetsCompat.Type.statusBars())
            val nb = wi.getInsets(WindowInsetsCompat.Type.navigationBars())
            val ime = wi.getInsets(WindowInsetsCompat.Type.ime())
            chatHeader.updatePadding(top = headerPadT + sb.top)
            // Uses whichever is taller, keyboard or navigation bar: with a 48px nav bar and an
            // 800px keyboard, the bar gets base plus 800.
            chatInputBar.updatePadding(bottom = inputPadB + maxOf(ime.bottom, nb.bottom))
            // Scrolls only when the keyboard, not just the navigation bar, is pushing the input
            // up.
            if (ime.bottom > nb.bottom) recyclerView.post { scrollToBottom() }
            // Returning CONSUMED stops the insets from being dispatched further down to child
            // views.
            WindowInsetsCompat.CONSUMED
        }

        // ── Persisted message history (per ride) ──────────────────────────
        loadMessages()
        // Pin the newest message to the visible bottom: items anchor to the
        // BOTTOM edge of the viewport so the conversation builds upward and
        // never sits partially cut off behind the input bar.
        recyclerView.layoutManager =
            LinearLayoutManager(this).apply { stackFromEnd = true }
        // No item-insert crossfade/jump artefacts — messages just appear.
        recyclerView.itemAnimator = null
        // The avatar is the rider name's first character in upper case, so "maria" gives "M".
        val avatar = riderName.firstOrNull()?.uppercaseChar()?.toString() ?: "R"
        // The adapter is handed this same list, so every later add or clear must be followed by a
        // notify call.
        adapter = DriverChatAdapter(messages, avatar)
        recyclerView.adapter = adapter
        scrollToBottom()

        // Sets the starting enabled state and alpha before any typing; an empty field leaves Send
        // disabled.
        updateSendButton()
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateSendButton()
            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<View>(R.id.btnChatBack).setOnClickListener { finish() }
        btnSend.setOnClickListener { sendMessage() }
        etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                sendMessage(); true
            } else false
        }
    }

    override fun onDestroy() {
        // Clears the message callback again in case the activity is destroyed without a matching
        // onPause clearing it.
        DriverSocketManager.onChatMessage = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        isChatOpen = true
        // Clear any pending rider-message notification now that the chat is on screen.
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(CHAT_NOTIF_ID)
        com.privelio.driver.core.utils.DriverChatUnread.clearUnread(
            this, com.privelio.driver.core.utils.DriverChatUnread.sessionOf(rideId))
        // Rereads storage on each resume, so history written while this screen was in the
        // background is picked up.
        reloadFromDisk()
        // The socket callback may fire off the main thread, so the list and adapter are only
        // touched inside runOnUiThread.
        DriverSocketManager.onChatMessage = { data -> runOnUiThread { onIncoming(data) } }
        // Only a limit for this ride's conversation locks the input.
        DriverSocketManager.onChatLimit = setOnChatLimit@{ data ->
            val rId = data.optString("rideId")
            // A limit is ignored only when both ride ids are known and differ; if either is empty,
            // the limit applies here.
            if (rideId.isNotEmpty() && rId.isNotEmpty() && rId != rideId) return@setOnChatLimit
            runOnUiThread { disableChatAtLimit() }
        }
    }

    override fun onPause() {
        super.onPause()
        isChatOpen = false
        DriverSocketManager.onChatMessage = null
        DriverSocketManager.onChatLimit = null
    }

    // ── Send ──────────────────────────────────────────────────────────────

    private fun sendMessage() {
        val text = etInput.text.toString().trim()
        if (text.isEmpty()) return

        // Role "user" marks the driver's own messages, and "rider" marks incoming ones. The
        // message is shown and stored before it is emitted, without waiting for any
        // acknowledgement.
        messages.add(DriverChatMessage("user", text))
        adapter.notifyItemInserted(messages.size - 1)
        saveMessages()
        scrollToBottom()

        etInput.setText("")
        updateSendButton()
        hideKeyboard()

        // Emit over the live socket to the rider.
        DriverSocketManager.sendChat(rideId, text)
    }

    // ── Receive ───────────────────────────────────────────────────────────

    private fun onIncoming(payload: JSONObject) {
        val rId = payload.optString("rideId")
        val text = payload.optString("text")
        // Payloads with a missing or empty text field are dropped.
        if (text.isEmpty()) return
        // Only show messages that belong to this ride's conversation.
        if (rideId.isNotEmpty() && rId.isNotEmpty() && rId != rideId) return
        messages.add(DriverChatMessage("rider", text))
        adapter.notifyItemInserted(messages.size - 1)
        saveMessages()
        scrollToBottom()
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
        etInput.clearFocus()
    }

    /** Reloads persisted history when the user is parked on this screen. */
    private fun reloadFromDisk() {
        // Change is detected by message count only, so a stored history with the same length as
        // the list on screen does not refresh the adapter.
        val before = messages.size
        messages.clear()
        loadMessages()
        if (messages.size != before) { adapter.notifyDataSetChanged(); scrollToBottom() }
    }

    private fun scrollToBottom() {
        // Posting defers the scroll until after the pending layout pass, so the last index exists
        // in the RecyclerView.
        recyclerView.post {
            if (messages.isNotEmpty()) recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    private fun updateSendButton() {
        val has = etInput.text.toString().trim().isNotEmpty()
        btnSend.isEnabled = has
        // An alpha of 0.35 is the disabled look; disableChatAtLimit uses the same value.
        btnSend.animate().alpha(if (has) 1f else 0.35f).setDuration(150).start()
    }

    /** Permanently disables the input — no further messages allowed. */
    private fun disableChatAtLimit() {
        // Nothing in the shown code re-enables the input, so it stays locked for the life of this
        // activity instance.
        etInput.isEnabled = false
        etInput.setText("")
        etInput.hint = getString(R.string.msg_limit)
        btnSend.isEnabled = false
        btnSend.animate().alpha(0.35f).setDuration(150).start()
        Toast.makeText(this, getString(R.string.chat_limit), Toast.LENGTH_LONG).show()
    }

    private fun loadMessages() {
        // This appends rather than replaces, so callers must clear the list first, as
        // reloadFromDisk does. A missing key leaves the list untouched.
        val raw = getSharedPreferences("sura_chat", MODE_PRIVATE).getString(sessionKey, null) ?: return
        try {
            // If an entry is malformed, the entries parsed before it stay in the list and the rest
            // are silently skipped.
            val arr = JSONArray(raw)
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                messages.add(DriverChatMessage(obj.getString("role"), obj.getString("content")))
            }
        } catch (_: Exception) {}
    }

    private fun saveMessages() {
        // The whole list is serialized on every save, so the stored array always mirrors the list
        // in memory; apply() writes asynchronously.
        val arr = JSONArray()
        messages.forEach {
            arr.put(JSONObject().put("role", it.role).put("content", it.content))
        }
        getSharedPreferences("sura_chat", MODE_PRIVATE)
            .edit().putString(sessionKey, arr.toString()).apply()
    }
}
