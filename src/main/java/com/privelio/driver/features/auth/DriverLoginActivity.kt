/*
 * A two-step driver sign-in screen, in which a phone number is checked and formatted before
 * DriverApi.sendOtp is called, and the returned requestId then opens a six-box code step with a
 * two-minute resend countdown. When the send response already carries a six-digit code, it is
 * filled in and verified without user input. After a successful verify, the token is stored and
 * the driver is sent to the home screen, either straight away when the response names a driverId
 * or after a lookup by phone, or else to registration. The fields step, resumeAvailable and
 * requestId drive render(), and the phone field is kept as a form draft across pauses until a
 * hand-off clears it.
 */
package com.privelio.driver.features.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton

import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.utils.FormDraft
import com.privelio.driver.core.utils.OtpInputBinder
import com.privelio.driver.core.utils.PhoneInput
import com.privelio.driver.features.dashboard.DriverHomeActivity

import org.json.JSONObject

class DriverLoginActivity : DriverBaseActivity() {
    /**
     * FORM names the stored draft of the phone field, and KEY_STEP and KEY_RESUME are the
     * instance-state keys written in onSaveInstanceState and read back in onCreate.
     */
    private companion object {
        const val FORM = "driver_login"
        const val KEY_STEP = "login_step"
        const val KEY_RESUME = "login_resume"
    }

    enum class Step { PHONE, CODE }

    private var step = Step.PHONE
    /**
     * True after backing out of the code step while a request is still live, so that tvResume can
     * reopen code entry without sending a new code.
     */
    private var resumeAvailable = false

    private lateinit var stepPhone: LinearLayout
    private lateinit var stepOtp: LinearLayout
    private lateinit var etPhone: EditText
    private lateinit var btnSend: AppCompatButton
    private lateinit var tvResume: TextView
    private lateinit var tvCodeSent: TextView
    private lateinit var tvTimer: TextView
    private lateinit var tvResend: TextView
    private lateinit var tvChangePhone: TextView
    private lateinit var btnVerify: AppCompatButton
    private lateinit var otpBoxes: List<EditText>

    /**
     * Set only by a successful sendOtp. It is not saved in the instance state, so after recreation
     * it is null and onResume drops back to the phone step even when CODE was restored.
     */
    private var requestId: String? = null
    private var phone: String? = null
    private var countdown: CountDownTimer? = null
    /**
     * Marks a verify started by startAutoLogin, so that a failure can rebuild the code step for
     * manual entry.
     */
    private var autoLoginInFlight = false
    /**
     * Set when the screen hands off to home or registration, so that onPause does not save again
     * the draft that was just cleared.
     */
    private var draftUsed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_login)
        setBarStyle(false)
        // Assumes the root layout's first child sits under the status bar and its second child
        // above the navigation bar.
        layoutRoot()?.getChildAt(0)?.padStatusBar()
        layoutRoot()?.getChildAt(1)?.padNavBar()

        stepPhone = findViewById(R.id.stepPhone)
        stepOtp = findViewById(R.id.stepOtp)
        etPhone = findViewById(R.id.etPhone)
        btnSend = findViewById(R.id.btnSendOtp)
        tvResume = findViewById(R.id.tvDriverResumeOtp)
        otpBoxes = listOf(
            findViewById(R.id.otpBox1),
            findViewById(R.id.otpBox2),
            findViewById(R.id.otpBox3),
            findViewById(R.id.otpBox4),
            findViewById(R.id.otpBox5),
            findViewById(R.id.otpBox6)
        )
        btnVerify = findViewById(R.id.btnVerify)
        tvCodeSent = findViewById(R.id.tvCodeSent)
        tvTimer = findViewById(R.id.tvTimer)
        tvResend = findViewById(R.id.tvResend)
        tvChangePhone = findViewById(R.id.tvChangePhone)
        OtpInputBinder.bind(otpBoxes)

        btnSend.setOnClickListener { sendOtp() }
        btnVerify.setOnClickListener { verifyOtp() }
        // The boxes are cleared first so that old digits cannot be submitted against the new
        // request.
        tvResend.setOnClickListener {
            OtpInputBinder.clear(otpBoxes)
            sendOtp()
        }
        tvChangePhone.setOnClickListener {
            OtpInputBinder.clear(otpBoxes)
            goToPhoneStep(resume = false)
        }
        tvResume.setOnClickListener { goToCodeStep() }
        findViewById<TextView>(R.id.tvRegisterCta).setOnClickListener { startRegistration() }
        findViewById<TextView>(R.id.tvContactSupport).setOnClickListener { contactSupport() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back on the code step returns to the phone step and keeps the resume link. On
                // the phone step the callback disables itself and dispatches again, so the next
                // handler or the default back action runs.
                if (step == Step.CODE) {
                    goToPhoneStep(resume = true)
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        savedInstanceState?.let {
            // A missing or unknown step name falls back to PHONE instead of throwing.
            step = runCatching { Step.valueOf(it.getString(KEY_STEP) ?: Step.PHONE.name) }.getOrDefault(Step.PHONE)
            resumeAvailable = it.getBoolean(KEY_RESUME, false)
        }
        render()
        PhoneInput.applyPolicy(this)
        PhoneInput.refresh(this)
        FormDraft.restoreInto(this, FORM, mapOf("phone" to etPhone))
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val raw = s?.toString().orEmpty()
                val digits = PhoneInput.normaliseDigits(raw)
                // Validation waits for at least two digits, so a single typed digit never shows an
                // error.
                if (digits.length >= 2 && !PhoneInput.isSupportedNetwork(raw)) {
                    etPhone.error = PhoneInput.errorFor(this@DriverLoginActivity, raw)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Saves the trimmed number, which FormDraft.restoreInto puts back into etPhone on the next
        // onCreate.
        if (!draftUsed) FormDraft.save(this, FORM, mapOf("phone" to etPhone.text.toString().trim()))
    }

    override fun onResume() {
        super.onResume()
        if (requestId == null) {
            step = Step.PHONE
            resumeAvailable = false
        }
        render()
    }

    override fun onDestroy() {
        super.onDestroy()
        countdown?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_STEP, step.name)
        outState.putBoolean(KEY_RESUME, resumeAvailable)
    }

    private fun render() {
        val isCode = step == Step.CODE
        stepOtp.visibility = if (isCode) View.VISIBLE else View.GONE
        stepPhone.visibility = if (isCode) View.GONE else View.VISIBLE
        // The resume link appears only on the phone step, and only when a request exists and the
        // user left the code step by going back.
        tvResume.visibility =
            if (!isCode && resumeAvailable && requestId != null) View.VISIBLE else View.GONE
    }

    private fun goToPhoneStep(resume: Boolean) {
        step = Step.PHONE
        resumeAvailable = resume
        countdown?.cancel()
        render()
    }

    private fun goToCodeStep() {
        step = Step.CODE
        render()
    }

    private fun sendOtp() {
        val raw = etPhone.text.toString().trim()
        // A non-null message means the number is invalid, and the send stops before any network
        // call.
        PhoneInput.errorFor(this, raw)?.let { msg ->
            etPhone.error = msg
            etPhone.requestFocus()
            toastLong(msg)
            return
        }
        // The formatted number is kept in phone for the subtitle and as the fallback for the
        // post-verify lookup.
        val n = PhoneInput.format(raw)
        phone = n
        // Disabled until the callback returns, which blocks duplicate sends.
        btnSend.isEnabled = false
        btnSend.text = getString(R.string.login_sending)
        DriverApi.sendOtp(n) { ok, reqId, code, error ->
            runOnUiThread {
                btnSend.isEnabled = true
                btnSend.text = getString(R.string.login_send_otp)
                if (ok && reqId != null) {
                    requestId = reqId
                    // A code delivered with the response is filled in and verified right away
                    if (code != null && code.length == otpBoxes.size) {
                        startAutoLogin(code)
                        return@runOnUiThread
                    }
                    goToCodeStep()
                    tvCodeSent.text = "${getString(R.string.login_otp_subtitle)} $n"
                    startCountdown()
                } else toastError(error ?: getString(R.string.error_network))
            }
        }
    }

    private fun startAutoLogin(code: String) {
        // The timer and resend link are hidden because no code step is shown yet. The boxes must
        // be filled before verifyOtp, because verifyOtp reads the code from them.
        countdown?.cancel()
        tvTimer.visibility = View.GONE
        tvResend.visibility = View.GONE
        btnSend.isEnabled = false
        btnSend.text = getString(R.string.login_auto_signing_in)
        autoLoginInFlight = true
        OtpInputBinder.fill(otpBoxes, code)
        verifyOtp()
    }

    private fun startCountdown() {
        tvResend.visibility = View.GONE
        tvTimer.visibility = View.VISIBLE
        countdown?.cancel()
        // Runs for 120000 ms and ticks each second. For example, ms = 95000 gives s = 95, which
        // shows as "1:35". When it finishes, the timer is replaced by the resend link.
        countdown = object : CountDownTimer(120_000, 1000) {
            override fun onTick(ms: Long) {
                val s = ms / 1000
                tvTimer.text = getString(R.string.login_resend_timer, "${s / 60}:${String.format("%02d", s % 60)}")
            }

            override fun onFinish() {
                tvTimer.visibility = View.GONE
                tvResend.visibility = View.VISIBLE
            }
        }.start()
    }

    private fun startRegistration() {
        // Registration goes through the same OTP send, and checkExistingDriver later decides
        // between home and registration. With an empty field, the screen switches back to the
        // phone step if needed and raises the keyboard.
        if (etPhone.text.toString().trim().isEmpty()) {
            if (step == Step.CODE) goToPhoneStep(resume = false)
            etPhone.requestFocus()
            // Posted so that the keyboard request runs after the focus change has been applied.
            etPhone.post {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(etPhone, InputMethodManager.SHOW_IMPLICIT)
            }
            toastLong(getString(R.string.register_enter_phone_hint))
            return
        }
        sendOtp()
    }

    private fun verifyOtp() {
        // Without a requestId this returns silently. The check against 6 matches the six OTP
        // boxes.
        val code = OtpInputBinder.code(otpBoxes)
        val rid = requestId ?: return
        if (code.length != 6) {
            toast(getString(R.string.login_enter_code))
            return
        }
        btnVerify.isEnabled = false
        btnVerify.text = getString(R.string.loading)
        DriverApi.verifyOtp(rid, code) { ok, body, error ->
            runOnUiThread {
                btnVerify.isEnabled = true
                btnVerify.text = getString(R.string.login_verify)
                if (ok && body != null) {
                    // The token is optional, and an empty value leaves any stored token unchanged.
                    val token = body.optString("token", "")
                    if (token.isNotEmpty()) {
                        DriverPrefs.saveToken(this, token)
                        DriverApi.setAuthToken(token)
                    }
                    autoLoginInFlight = false
                    // The phone from the response wins, and an absent or empty value falls back to
                    // the number the user entered.
                    val phoneFromApi = body.optString("phone").ifEmpty { phone.orEmpty() }
                    routeAfterVerify(body, phoneFromApi)
                } else {
                    // If an automatic verify fails, the send button is restored and the code step
                    // is shown with a fresh countdown, so the user can enter the code by hand.
                    if (autoLoginInFlight) {
                        autoLoginInFlight = false
                        btnSend.isEnabled = true
                        btnSend.text = getString(R.string.login_send_otp)
                        goToCodeStep()
                        tvCodeSent.text = "${getString(R.string.login_otp_subtitle)} ${phone ?: ""}"
                        startCountdown()
                    }
                    toastError(error ?: getString(R.string.error_generic))
                }
            }
        }
    }

    private fun routeAfterVerify(body: JSONObject, phone: String) {
        // optString gives "" for a missing key and "null" for a JSON null, so both count as no
        // driverId.
        val driverId = body.optString("driverId").takeIf { it.isNotEmpty() && it != "null" }
        if (driverId != null) {
            // draftUsed is set before the draft is cleared, so the onPause that follows finish()
            // does not write it back.
            draftUsed = true; FormDraft.clear(this, FORM)
            DriverPrefs.saveDriver(
                this,
                driverId,
                phone,
                body.optString("fullName"),
                body.optString("vehicleType")
            )
            startActivity(Intent(this, DriverHomeActivity::class.java))
            // Finishing removes the login screen, so back from home does not return here.
            finish()
        } else checkExistingDriver(phone)
    }

    private fun checkExistingDriver(phone: String) {
        DriverApi.getDriverByPhone(phone) { ok, body ->
            runOnUiThread {
                // With a driverId the driver goes home. Any other non-null body, even one where ok
                // is false, leads to registration with the phone as an extra. A null body keeps
                // the user here with a network error.
                if (ok && body != null && body.has("driverId")) {
                    draftUsed = true; FormDraft.clear(this, FORM)
                    DriverPrefs.saveDriver(
                        this,
                        body.getString("driverId"),
                        phone,
                        body.optString("fullName"),
                        body.optString("vehicleType")
                    )
                    startActivity(Intent(this, DriverHomeActivity::class.java))
                    finish()
                } else if (body != null) {
                    draftUsed = true; FormDraft.clear(this, FORM)
                    startActivity(
                        Intent(this, DriverRegisterActivity::class.java)
                            .putExtra("phone", phone)
                    )
                    finish()
                } else {
                    btnVerify.isEnabled = true
                    btnVerify.text = getString(R.string.login_verify)
                    toastError(getString(R.string.error_network))
                }
            }
        }
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    private fun toastLong(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_LONG).show()

    private fun contactSupport() {
        val email = getString(R.string.driver_support_email)
        // ACTION_SENDTO with a mailto URI targets email apps only. If no app can handle it, the
        // exception is caught and the address is shown in a toast instead.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.login_support_email_subject))
        }
        try {
            startActivity(intent)
        } catch (_: Exception) {
            toastLong(getString(R.string.login_support_no_email, email))
        }
    }
}
