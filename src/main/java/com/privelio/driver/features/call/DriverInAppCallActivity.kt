/*
 * Runs one voice call between the driver and the rider by pairing socket call:signal messages
 * (invite, accept, decline, end) with an Agora voice channel. onCreate takes over the socket
 * manager's signal and error callbacks, then either rings for an incoming call or, once the
 * microphone is allowed, sends an invite, rings, fetches a channel token and joins. The call moves
 * RINGING → CONNECTING (accept) → TALKING (the rider joins the channel) → ENDED, and endCall is
 * the one exit: it sends the optional signal, stops ringing, timers, notification and channel, and
 * schedules the screen's close. Engine and socket callbacks hop to the UI thread before touching
 * state, and every timer runs on one main-looper Handler. onDestroy ends any open call, destroys
 * the engine and puts back the earlier socket callbacks only if its own are still installed.
 */
package com.privelio.driver.features.call

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.privelio.driver.BuildConfig
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.databinding.ActivityDriverInAppCallBinding
import com.privelio.driver.services.ensureChannel
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import org.json.JSONObject
import java.util.Locale

/**
 * In-app voice call with the rider of a ride.
 *
 * Outgoing: an invite goes over the socket's call:signal, the screen joins the ride's voice
 * channel and rings until the rider accepts and joins. Incoming (opened by a call:signal invite):
 * it rings until the driver accepts or declines. A live call has mute, speaker and end. A decline
 * or an end from either side ends the call on both.
 */
class DriverInAppCallActivity : DriverBaseActivity() {

    /**
     * RING_TIMEOUT_MS is how long a ring lasts before requestHangUp ends it as unanswered;
     * CLOSE_DELAY_MS keeps the final status on screen before the activity finishes.
     */
    companion object {
        const val CALL_NOTIF_ID = 2004
        private const val CALL_CHANNEL_ID = "sura_calls"
        private const val ACTION_END_CALL = "com.privelio.driver.action.END_CALL"
        private const val RING_TIMEOUT_MS = 45_000L
        private const val CLOSE_DELAY_MS = 1_500L
    }

    /**
     * ENDED is terminal: endCall and every event handler return early once it is set, so late
     * socket or engine events cannot revive a call.
     */
    private enum class CallState { RINGING, CONNECTING, TALKING, ENDED }

    private lateinit var binding: ActivityDriverInAppCallBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as RINGING, so the accept checks and onRemoteUserJoined accept the first events even
     * before startRinging runs.
     */
    private var state = CallState.RINGING
    private var incoming = false
    private var engine: RtcEngine? = null
    /**
     * Written on the UI thread when the rider joins and read on the engine's callback thread in
     * onUserOffline; 0 until then.
     */
    @Volatile private var remoteUid = 0
    private var toneGenerator: ToneGenerator? = null
    private var muted = false
    private var speakerOn = false
    /**
     * elapsedRealtime base for the duration display, so changes to the wall clock do not skew the
     * count.
     */
    private var talkStartedAt = 0L
    /**
     * The action waiting on the permission dialog; the launcher clears it before invoking it so it
     * runs at most once.
     */
    private var onMicGranted: (() -> Unit)? = null

    /**
     * Lazy because the activity's intent is read only on first use; channelName in turn reads
     * rideId.
     */
    private val rideId by lazy { resolveRideId() }
    private val channelName by lazy { resolveChannelName() }
    private val peerName by lazy { resolvePeerName() }
    private val contentIntent by lazy { relaunchInForeground() }

    // Ring timeout, and the rider leaving the voice channel.
    private val hangUpRunnable = Runnable { requestHangUp() }
    /**
     * Kept as fields so removeCallbacks cancels exactly the instances that were posted.
     */
    private val tickRunnable = Runnable { refreshCallUi() }
    private val pulseRunnable = Runnable { updateCallUi() }
    private val closeRunnable = Runnable { closeCallScreen() }

    // The socket callbacks are taken over while the call is open and handed back on destroy.
    private val signalListener: (JSONObject) -> Unit = { data -> postCallSignal(data) }
    private val errorListener: (String) -> Unit = { msg -> onCallSignalError(msg) }
    /**
     * The callbacks installed before this screen, restored in onDestroy.
     */
    private var previousSignalListener: ((JSONObject) -> Unit)? = null
    private var previousErrorListener: ((String) -> Unit)? = null

    /**
     * Registered at construction, as the Activity Result API requires. On denial an incoming call
     * sends "decline" to the rider, while an outgoing call sends nothing because its invite is
     * only sent after permission.
     */
    private val micPermLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val action = onMicGranted
            onMicGranted = null
            if (granted) {
                action?.invoke()
            } else {
                Toast.makeText(this, getString(R.string.call_mic_required), Toast.LENGTH_LONG).show()
                endCall(R.string.call_ended, if (incoming) "decline" else null)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDriverInAppCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBarStyle(false)
        binding.root.padAllBars()
        // Any other or missing mode is treated as an outgoing call.
        incoming = intent.getStringExtra("mode") == "incoming"

        binding.tvCallRiderName.text = peerName
        // peerName falls back to a label when blank, so the trimmed text is never empty; " ana"
        // gives "A".
        binding.tvCallAvatar.text = peerName.trim().take(1).uppercase()
        binding.tvCallDuration.visibility = View.INVISIBLE
        binding.btnCallDecline.setOnClickListener { onDeclineClick(it) }
        binding.btnCallAccept.setOnClickListener { onAcceptClick(it) }
        binding.btnCallMute.setOnClickListener { onMuteClick(it) }
        binding.btnCallSpeaker.setOnClickListener { onSpeakerClick(it) }
        binding.btnCallEnd.setOnClickListener { onEndCallClick(it) }

        // Takes over the socket callbacks before ringing starts, so no rider reply can reach the
        // earlier handler.
        previousSignalListener = DriverSocketManager.onCallSignal
        previousErrorListener = DriverSocketManager.onConnectError
        DriverSocketManager.onCallSignal = signalListener
        DriverSocketManager.onConnectError = errorListener

        // An outgoing call shows mute, speaker and end at once, while an incoming call shows
        // accept and decline until it is accepted.
        showLiveControls(!incoming)
        if (incoming) {
            startRinging(R.string.call_incoming)
        } else {
            setStatus(R.string.call_calling)
            withMicPermission { startOutgoing() }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The notification's end action brings this screen back with ACTION_END_CALL.
        if (intent.action == ACTION_END_CALL) onEndCallClick(binding.btnCallEnd)
    }

    /**
     * endCall runs first because it posts closeRunnable, which the next line then removes before
     * the activity is gone.
     */
    override fun onDestroy() {
        // Closing the screen mid-call still ends the call for the rider.
        if (state != CallState.ENDED) endCall(R.string.call_ended, "end")
        listOf(hangUpRunnable, tickRunnable, pulseRunnable, closeRunnable).forEach(handler::removeCallbacks)
        cancelCallNotification()
        engine = null
        RtcEngine.destroy()
        // Compared by identity, so a callback another screen installed in the meantime is left in
        // place.
        if (DriverSocketManager.onCallSignal === signalListener) DriverSocketManager.onCallSignal = previousSignalListener
        if (DriverSocketManager.onConnectError === errorListener) DriverSocketManager.onConnectError = previousErrorListener
        super.onDestroy()
    }

    // ── Call flow ─────────────────────────────────────────────────────────

    private fun withMicPermission(action: () -> Unit) {
        // When already granted the action runs at once; otherwise it waits in onMicGranted for the
        // dialog's answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            action()
        } else {
            onMicGranted = action
            micPermLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Order is invite, then ring, then token fetch, so the rider is rung while the channel is
     * still being joined.
     */
    private fun startOutgoing() {
        // The invite would be dropped without a ride or a live socket, so the rider can't be rung.
        if (rideId.isEmpty() || !DriverSocketManager.isConnected()) {
            endCall(R.string.call_unavailable, null)
            return
        }
        DriverSocketManager.sendCallSignal(rideId, "invite", DriverPrefs.getName(this) ?: "")
        startRinging(R.string.call_calling)
        resolveCallToken()
    }

    /**
     * Also shows the ongoing-call notification, and arms the 45 s timeout that requestHangUp
     * handles as "no answer".
     */
    private fun startRinging(status: Int) {
        state = CallState.RINGING
        setStatus(status)
        // Some devices refuse a tone generator while audio is busy; the call rings silently then.
        toneGenerator = runCatching { ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80) }.getOrNull()
        toneGenerator?.startTone(ToneGenerator.TONE_SUP_RINGTONE)
        handler.post(pulseRunnable)
        handler.postDelayed(hangUpRunnable, RING_TIMEOUT_MS)
        showCallNotification()
    }

    /**
     * Harmless to call more than once: removing callbacks that are not posted does nothing, and a
     * cleared toneGenerator returns early.
     */
    private fun stopRinging() {
        handler.removeCallbacks(hangUpRunnable)
        handler.removeCallbacks(pulseRunnable)
        listOf(binding.pulseRing1, binding.pulseRing2, binding.pulseRing3).forEach {
            it.animate().cancel()
            it.visibility = View.INVISIBLE
        }
        val tg = toneGenerator ?: return
        toneGenerator = null
        tg.stopTone()
        // Released a moment later so the stop reaches the audio system first.
        handler.postDelayed({ tg.release() }, 200)
    }

    /** Fetches the channel token, then joins the voice channel. */
    private fun resolveCallToken() {
        // The callback can arrive after the user hung up, hence the ENDED and isDestroyed checks.
        // A null token ends the call and tells the rider "end".
        DriverApi.fetchAgoraToken(channelName, 0) { token ->
            runOnUiThread {
                if (state == CallState.ENDED || isDestroyed) return@runOnUiThread
                if (token == null) endCall(R.string.call_failed, "end") else initAgoraAndJoin(token)
            }
        }
    }

    /**
     * The current muted and speakerOn flags are applied because the buttons can be toggled before
     * the engine exists, and those clicks only flip the flags.
     */
    private fun initAgoraAndJoin(token: String) {
        val config = RtcEngineConfig().apply {
            mContext = applicationContext
            mAppId = BuildConfig.AGORA_APP_ID
            // The engine reports on its own thread; every event is moved to the UI thread.
            mEventHandler = object : IRtcEngineEventHandler() {
                // Only changes the text while RINGING: an outgoing call turns from "calling" into
                // "ringing", while an accepted incoming call is already CONNECTING.
                override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                    runOnUiThread { if (state == CallState.RINGING) setStatus(R.string.call_ringing) }
                }

                // Also fires after endCall's own leaveChannel; state is ENDED by then, so the call
                // is not ended twice.
                override fun onLeaveChannel(stats: RtcStats?) {
                    runOnUiThread { if (state != CallState.ENDED) endCall(R.string.call_ended, "end") }
                }

                // Every engine error code ends the call.
                override fun onError(err: Int) {
                    runOnUiThread { endCall(R.string.call_error, "end") }
                }

                override fun onConnectionStateChanged(newState: Int, reason: Int) {
                    runOnUiThread { onConnectionState(newState) }
                }

                override fun onUserJoined(uid: Int, elapsed: Int) {
                    runOnUiThread { onRemoteUserJoined(uid) }
                }

                // Only the rider's uid recorded in onRemoteUserJoined counts; requestHangUp then
                // ends the call as finished while TALKING.
                override fun onUserOffline(uid: Int, reason: Int) {
                    if (uid == remoteUid) runOnUiThread(hangUpRunnable)
                }
            }
        }
        // A failed engine creation ends the call with "failed" and tells the rider.
        val rtc = try { RtcEngine.create(config) } catch (e: Exception) { null }
        if (rtc == null) {
            endCall(R.string.call_failed, "end")
            return
        }
        engine = rtc
        rtc.muteLocalAudioStream(muted)
        rtc.setEnableSpeakerphone(speakerOn)
        val options = ChannelMediaOptions().apply {
            channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION
            clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        }
        // A negative result from joinChannel is taken as failure.
        if (rtc.joinChannel(token, channelName, 0, options) < 0) endCall(R.string.call_failed, "end")
    }

    /**
     * RECONNECTING only changes the text, CONNECTED restores "connected" only during a live call,
     * and FAILED ends it; any other state is ignored.
     */
    private fun onConnectionState(newState: Int) {
        if (state == CallState.ENDED) return
        when (newState) {
            Constants.CONNECTION_STATE_RECONNECTING -> setStatus(R.string.call_reconnecting)
            Constants.CONNECTION_STATE_CONNECTED -> if (state == CallState.TALKING) setStatus(R.string.call_connected)
            Constants.CONNECTION_STATE_FAILED -> endCall(R.string.call_failed, "end")
        }
    }

    /** The rider is in the voice channel: the call is live. */
    private fun onRemoteUserJoined(uid: Int) {
        // RINGING is accepted too, for when the rider joins before the accept signal arrives.
        // Later joins are ignored so the duration timer does not restart.
        if (state != CallState.RINGING && state != CallState.CONNECTING) return
        remoteUid = uid
        stopRinging()
        state = CallState.TALKING
        setStatus(R.string.call_connected)
        // The notification is posted again so it switches to the running chronometer.
        talkStartedAt = SystemClock.elapsedRealtime()
        binding.tvCallDuration.visibility = View.VISIBLE
        refreshCallUi()
        showCallNotification()
    }

    /** Replies from the rider over call:signal. */
    private fun postCallSignal(data: JSONObject) = runOnUiThread {
        // A signal with no rideId is handled, while one naming another ride is dropped: "r2" while
        // on "r1" is ignored.
        val id = data.optString("rideId")
        if (state == CallState.ENDED || (id.isNotEmpty() && id != rideId)) return@runOnUiThread
        when (data.optString("type")) {
            "accept" -> if (!incoming && state == CallState.RINGING) {
                stopRinging()
                state = CallState.CONNECTING
                setStatus(R.string.call_connecting)
            }
            "decline" -> endCall(R.string.call_declined, null)
            "end" -> endCall(R.string.call_ended, null)
        }
    }

    /** The socket lost its connection: the rider's answer may be late. */
    private fun onCallSignalError(msg: String) = runOnUiThread {
        // The call stays open; only the status text changes while waiting for an answer.
        if (state == CallState.RINGING || state == CallState.CONNECTING) setStatus(R.string.call_reconnecting)
    }

    /** Unanswered ring, or the rider left the voice channel. */
    private fun requestHangUp() {
        // A live call ends as "ended", while RINGING or CONNECTING ends as "no answer"; the rider
        // is sent "end" either way.
        if (state == CallState.ENDED) return
        endCall(if (state == CallState.TALKING) R.string.call_ended else R.string.call_no_answer, "end")
    }

    /**
     * Sets ENDED first, so callbacks raised by the teardown, such as onLeaveChannel, return early.
     * A null signal is used when the rider ended the call, so nothing is echoed back. The active
     * controls stay visible until the screen closes.
     */
    private fun endCall(status: Int, signal: String?) {
        if (state == CallState.ENDED) return
        state = CallState.ENDED
        if (signal != null) DriverSocketManager.sendCallSignal(rideId, signal)
        stopRinging()
        handler.removeCallbacks(tickRunnable)
        cancelCallNotification()
        engine?.leaveChannel()
        setStatus(status)
        binding.layoutDriverIncomingControls.visibility = View.GONE
        handler.postDelayed(closeRunnable, CLOSE_DELAY_MS)
    }

    // ── Clicks ────────────────────────────────────────────────────────────

    private fun onDeclineClick(v: View) {
        endCall(R.string.call_declined, "decline")
    }

    /**
     * The state is checked again inside the action because the rider may end the call while the
     * permission dialog is open. "accept" is sent before the token is fetched and the channel is
     * joined.
     */
    private fun onAcceptClick(v: View) {
        if (state != CallState.RINGING) return
        withMicPermission {
            if (state != CallState.RINGING) return@withMicPermission
            DriverSocketManager.sendCallSignal(rideId, "accept")
            stopRinging()
            state = CallState.CONNECTING
            setStatus(R.string.call_connecting)
            showLiveControls(true)
            resolveCallToken()
        }
    }

    /**
     * With no engine yet only the flag changes; initAgoraAndJoin applies it later.
     */
    private fun onMuteClick(v: View) {
        muted = !muted
        engine?.muteLocalAudioStream(muted)
        v.isSelected = muted
    }

    /**
     * Like mute, the flag is applied by initAgoraAndJoin when the engine does not exist yet.
     */
    private fun onSpeakerClick(v: View) {
        speakerOn = !speakerOn
        engine?.setEnableSpeakerphone(speakerOn)
        v.isSelected = speakerOn
    }

    private fun onEndCallClick(v: View) {
        endCall(R.string.call_ended, "end")
    }

    // ── UI ────────────────────────────────────────────────────────────────

    private fun setStatus(res: Int) {
        binding.tvCallStatus.text = getString(res)
    }

    private fun showLiveControls(live: Boolean) {
        binding.layoutDriverIncomingControls.visibility = if (live) View.GONE else View.VISIBLE
        binding.layoutDriverActiveControls.visibility = if (live) View.VISIBLE else View.GONE
    }

    /** Ticks the mm:ss duration while talking. */
    private fun refreshCallUi() {
        if (state != CallState.TALKING) return
        val secs = (SystemClock.elapsedRealtime() - talkStartedAt) / 1000
        binding.tvCallDuration.text = String.format(Locale.US, "%02d:%02d", secs / 60, secs % 60)
        handler.postDelayed(tickRunnable, 1000)
    }

    /** One wave of the pulse rings, repeated while ringing. */
    private fun updateCallUi() {
        // The three rings start 0, 400 and 800 ms apart and each grows to 1.8× while fading over
        // 1200 ms, so the last ends at 2000 ms, just as the next wave is posted.
        if (state != CallState.RINGING) return
        listOf(binding.pulseRing1, binding.pulseRing2, binding.pulseRing3).forEachIndexed { i, ring ->
            ring.visibility = View.VISIBLE
            ring.scaleX = 1f
            ring.scaleY = 1f
            ring.alpha = 0.6f
            ring.animate().scaleX(1.8f).scaleY(1.8f).alpha(0f)
                .setStartDelay(i * 400L).setDuration(1200).start()
        }
        handler.postDelayed(pulseRunnable, 2000)
    }

    /** Closes the ended call's screen. */
    private fun closeCallScreen() {
        if (!isFinishing) finish()
    }

    // ── Ongoing-call notification ─────────────────────────────────────────

    private fun showCallNotification() {
        // Posted under the same id each time, so the TALKING version replaces the ringing one. The
        // end action uses request code 1 and the content intent uses 0, which keeps their
        // PendingIntents apart.
        val channel = ensureChannel(CALL_CHANNEL_ID, R.string.notif_channel_calls_name,
            R.string.notif_channel_calls_desc, NotificationManager.IMPORTANCE_LOW)
        val endIntent = PendingIntent.getActivity(this, 1,
            Intent(this, DriverInAppCallActivity::class.java)
                .setAction(ACTION_END_CALL).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.ic_notification_driver)
            .setContentTitle(getString(R.string.call_ongoing_title))
            .setContentText(peerName)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setContentIntent(contentIntent)
            .addAction(R.drawable.ic_call_hangup, getString(R.string.notif_end_call), endIntent)
        // While talking the notification counts the call's time.
        if (state == CallState.TALKING) builder.setUsesChronometer(true).setWhen(System.currentTimeMillis())
        getSystemService(NotificationManager::class.java).notify(CALL_NOTIF_ID, builder.build())
    }

    private fun cancelCallNotification() {
        getSystemService(NotificationManager::class.java)?.cancel(CALL_NOTIF_ID)
    }

    // ── Extras ────────────────────────────────────────────────────────────

    /** Brings this call screen back to the front from the notification. */
    private fun relaunchInForeground(): PendingIntent =
        PendingIntent.getActivity(this, 0,
            Intent(this, DriverInAppCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    /**
     * Defaults to "ride_" plus the ride id, for example "ride_abc" for ride "abc".
     */
    private fun resolveChannelName(): String =
        intent.getStringExtra("channel").orEmpty().ifEmpty { "ride_$rideId" }

    /**
     * The intent's ride id wins; otherwise the saved ride id is used, and an empty string when
     * there is neither.
     */
    private fun resolveRideId(): String =
        intent.getStringExtra("rideId").orEmpty().ifEmpty { DriverPrefs.getRideId(this) ?: "" }

    private fun resolvePeerName(): String =
        intent.getStringExtra("riderName").orEmpty().ifBlank { getString(R.string.call_rider_label) }
}
