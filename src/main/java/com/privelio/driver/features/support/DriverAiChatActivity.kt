/*
 * Shows a driver help chat. Each typed question is added to an in-memory message list that a
 * RecyclerView displays, and the last twenty entries are sent as role/content JSON to
 * DriverApi.aiChat. The result is posted back to the main thread, which adds the reply or an error
 * text, clears the waiting flag and hides the animated three-dot typing indicator. The isWaiting
 * flag is shared by sendMessage, callAssistant and updateSendButton, and it allows only one
 * request in flight at a time. Window insets become padding, so the header clears the status bar
 * and the input bar rises with the keyboard.
 */
package com.privelio.driver.features.support

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.ui.chat.DriverChatAdapter
import com.privelio.driver.ui.chat.DriverChatMessage
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * In-app AI assistant for drivers.
 *
 * Sends the recent conversation via [DriverApi.aiChat] and shows the reply.
 */
class DriverAiChatActivity : DriverBaseActivity() {

    private lateinit var recyclerView    : RecyclerView
    private lateinit var etInput         : EditText
    private lateinit var btnSend         : LinearLayout
    private lateinit var typingContainer : LinearLayout
    private lateinit var typingDot1      : View
    private lateinit var typingDot2      : View
    private lateinit var typingDot3      : View
    private lateinit var chatHeader      : LinearLayout
    private lateinit var chatInputBar    : LinearLayout

    private lateinit var adapter : DriverChatAdapter
    /**
     * The adapter reads this same list, so every add is followed by notifyItemInserted on the main
     * thread to keep the two in step.
     */
    private val messages    = mutableListOf<DriverChatMessage>()
    /**
     * True from the start of callAssistant until its callback runs; while set, sending is refused
     * and the send button stays disabled.
     */
    private var isWaiting   = false
    private val executor    = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds two animators per dot while the indicator runs, so stopTypingAnimation can cancel
     * every one of them.
     */
    private val typingAnimators = mutableListOf<ObjectAnimator>()

    private val systemPrompt = """You are Sura, a friendly AI assistant for Sura Driver — a premium ride-hailing platform in Juba, South Sudan.
Help drivers with: earnings questions, ride complaints, account issues, vehicle registration, app usage, payments (Cash SSP), and general driver support.
Be warm, concise, and clear. Keep responses under 120 words. Use simple everyday language.
If asked about something unrelated to Sura Driver or transport, politely say you can only help with Sura Driver topics.
Never invent specific earnings figures or policy details. When unsure, direct the driver to contact support@rideapp.example.
Do not use markdown formatting like ** or ## in your responses — write plain text only."""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_ai_chat)
        setBarStyle(isDark = false)

        chatHeader      = findViewById(R.id.chatHeader)
        chatInputBar    = findViewById(R.id.chatInputBar)
        recyclerView    = findViewById(R.id.recyclerChat)
        etInput         = findViewById(R.id.etChatInput)
        btnSend         = findViewById(R.id.btnSend)
        typingContainer = findViewById(R.id.typingContainer)
        typingDot1      = findViewById(R.id.typingDot1)
        typingDot2      = findViewById(R.id.typingDot2)
        typingDot3      = findViewById(R.id.typingDot3)

        // The base paddings are read once, so each insets pass adds to the original values instead
        // of stacking on padding applied earlier.
        val headerInitialTop  = chatHeader.paddingTop
        val inputInitialBottom = chatInputBar.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.chatRootLayout)) { _, insets ->
            val statusInset  = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navInset     = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val imeInset     = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            chatHeader.setPadding(chatHeader.paddingLeft, headerInitialTop + statusInset, chatHeader.paddingRight, chatHeader.paddingBottom)
            // The larger of the keyboard and navigation insets is used because an open keyboard
            // already covers the navigation bar; with an IME inset of 800 and a nav inset of 48,
            // the padding becomes base + 800, not base + 848.
            chatInputBar.setPadding(chatInputBar.paddingLeft, chatInputBar.paddingTop, chatInputBar.paddingRight, inputInitialBottom + maxOf(imeInset, navInset))
            // The keyboard inset exceeds the nav inset only while the keyboard is open, so the
            // list scrolls to keep the newest message visible above it.
            if (imeInset > navInset) recyclerView.post { scrollToBottom() }
            // Consuming the insets stops them from reaching child views, which would otherwise pad
            // themselves a second time.
            WindowInsetsCompat.CONSUMED
        }

        etInput.setHorizontallyScrolling(false)
        val lm = LinearLayoutManager(this)
        // Stacking from the end keeps a short conversation anchored next to the input bar.
        lm.stackFromEnd = true
        recyclerView.layoutManager = lm
        // Item animations are off, so each inserted message appears at once.
        recyclerView.itemAnimator = null
        adapter = DriverChatAdapter(messages)
        recyclerView.adapter = adapter

        // Sets the starting state: the field is empty, so the button is dimmed and disabled.
        updateSendButton()

        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateSendButton()
            override fun afterTextChanged(s: Editable?) {}
        })

        // The greeting is stored as an assistant entry, so it is also part of the context sent
        // with the first request.
        addAiMessage(getString(R.string.ai_greeting_driver))

        findViewById<ImageView>(R.id.btnChatBack).setOnClickListener { finish() }
        // The checks are repeated here so the tap animation plays only when a send will really
        // happen.
        btnSend.setOnClickListener { if (!isWaiting && etInput.text.toString().trim().isNotEmpty()) { animateSendTap(); sendMessage() } }
        // The keyboard action calls sendMessage directly and relies on its own guard against blank
        // text or a pending reply; returning true marks the action as handled.
        etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) { sendMessage(); true } else false
        }
    }

    // ── Send ───────────────────────────────────────────────────────────────────

    private fun sendMessage() {
        val text = etInput.text.toString().trim()
        if (text.isEmpty() || isWaiting) return

        // The role strings "user" and "assistant" are sent unchanged as the JSON role field.
        messages.add(DriverChatMessage("user", text))
        adapter.notifyItemInserted(messages.size - 1)
        scrollToBottom()
        etInput.setText("")
        updateSendButton()
        hideKeyboard()
        callAssistant()
    }

    private fun callAssistant() {
        isWaiting = true
        updateSendButton()
        showTypingIndicator()

        val messagesArray = JSONArray().apply {
            put(JSONObject().put("role", "system").put("content", systemPrompt))
            // Take the last 20 messages as context
            val contextSlice = messages.takeLast(20)
            contextSlice.forEach { msg ->
                put(JSONObject().put("role", msg.role).put("content", msg.content))
            }
        }

        // Everything in the callback is posted to the main looper, so the list, the adapter and
        // the views are only touched there.
        DriverApi.aiChat(messagesArray) { ok, reply, error ->
            mainHandler.post {
                // The reply wins only when ok is true and the reply is non-blank; otherwise the
                // API's error text is shown as an assistant message. If ok is true, the reply is
                // blank and the error is null, the generic string is used.
                val finalText = when {
                    ok && !reply.isNullOrBlank()  -> reply
                    !error.isNullOrBlank()         -> error
                    else                           -> getString(R.string.ai_error_generic)
                }
                addAiMessage(finalText)
                // Clearing the flag and then calling updateSendButton re-enables the button if the
                // driver typed text while waiting.
                isWaiting = false
                hideTypingIndicator()
                updateSendButton()
            }
        }
    }

    private fun addAiMessage(text: String) {
        messages.add(DriverChatMessage("assistant", text))
        adapter.notifyItemInserted(messages.size - 1)
        scrollToBottom()
    }

    // ── Typing indicator ───────────────────────────────────────────────────────

    private fun showTypingIndicator() {
        typingContainer.visibility = View.VISIBLE
        startTypingAnimation()
        // Posted so the scroll runs after the indicator's visibility change has been laid out.
        recyclerView.post { scrollToBottom() }
    }

    private fun hideTypingIndicator() {
        stopTypingAnimation()
        typingContainer.visibility = View.GONE
    }

    private fun startTypingAnimation() {
        // Stopping first means repeated calls never stack duplicate infinite animators.
        stopTypingAnimation()
        listOf(typingDot1, typingDot2, typingDot3).forEachIndexed { i, dot ->
            val bounce = ObjectAnimator.ofFloat(dot, "translationY", 0f, -9f, 0f).apply {
                // The start delays are 0, 160 and 320 ms, so the dots bounce in a wave; each 650
                // ms cycle lifts a dot 9 pixels and back.
                duration = 650L; startDelay = i * 160L
                repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.RESTART
                interpolator = AccelerateDecelerateInterpolator()
            }
            val fade = ObjectAnimator.ofFloat(dot, "alpha", 0.35f, 1f, 0.35f).apply {
                duration = 650L; startDelay = i * 160L
                repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.RESTART
            }
            bounce.start(); fade.start()
            typingAnimators.add(bounce); typingAnimators.add(fade)
        }
    }

    private fun stopTypingAnimation() {
        typingAnimators.forEach { it.cancel() }
        typingAnimators.clear()
        // Cancel leaves values from mid-cycle, so each dot is reset to its resting pose: no offset
        // and 0.35 alpha.
        listOf(typingDot1, typingDot2, typingDot3).forEach { dot ->
            dot.translationY = 0f; dot.alpha = 0.35f
        }
    }

    // ── UI helpers ─────────────────────────────────────────────────────────────

    private fun updateSendButton() {
        val hasText = etInput.text.toString().trim().isNotEmpty()
        // Active only with non-whitespace text and no pending reply; the alpha animates to 1 or to
        // 0.35 over 160 ms.
        val active  = hasText && !isWaiting
        btnSend.isEnabled = active
        btnSend.animate().alpha(if (active) 1f else 0.35f).setDuration(160).start()
    }

    private fun animateSendTap() {
        // Shrinks to 86% over 70 ms, then the end action restores full size over 130 ms.
        btnSend.animate().scaleX(0.86f).scaleY(0.86f).setDuration(70)
            .withEndAction { resetSendButtonScale() }.start()
    }

    private fun resetSendButtonScale() {
        btnSend.animate().scaleX(1f).scaleY(1f).setDuration(130).start()
    }

    private fun scrollToBottom() {
        // Posted so the scroll runs after the latest insertion has been laid out; the empty check
        // prevents scrolling to position -1.
        recyclerView.post {
            if (messages.isNotEmpty()) recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
        // Removes focus from the field after sending, along with hiding the keyboard.
        etInput.clearFocus()
    }

    override fun onDestroy() {
        // The infinite animators are cancelled here so they stop running against the views of a
        // destroyed activity.
        stopTypingAnimation()
        executor.shutdown()
        super.onDestroy()
    }
}
