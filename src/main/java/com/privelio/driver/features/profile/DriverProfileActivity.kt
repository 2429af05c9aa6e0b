/*
 * Shows the driver's profile card, filling it from cached prefs first and then overwriting it with
 * the profile API response, and offers logout plus a dialog for requesting changes to profile
 * fields. The dialog tracks the chosen field in pendingField. Fields in immediateFields are
 * submitted with just a value. Other fields also need a picked photo, which is downscaled,
 * JPEG-compressed and Base64-encoded before submission. The photo picker writes to
 * selectedPhotoUri and to whatever status label the open dialog registered in photoStatusLabel.
 * Logout notifies the server, disconnects the socket, clears prefs and restarts at login in a
 * fresh task.
 */
package com.privelio.driver.features.profile

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.features.auth.DriverLoginActivity
import com.privelio.driver.features.settings.DriverSettingsActivity
import com.privelio.driver.features.support.DriverAiChatActivity
import com.privelio.driver.features.support.DriverSupportActivity
import com.privelio.driver.ui.dialog.SuraDialog
import com.privelio.driver.ui.glass.sizeAsNavScrim
import com.privelio.driver.ui.nav.DriverNav
import java.io.ByteArrayOutputStream

class DriverProfileActivity : DriverBaseActivity() {

    private lateinit var tvVerifiedName: TextView
    private lateinit var tvProfilePlate: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvProfileName: TextView
    private lateinit var tvProfileInitial: TextView
    private lateinit var tvVehicleType: TextView
    private lateinit var tvRating: TextView
    private lateinit var tvTotalRides: TextView
    private lateinit var tvVersion: TextView
    private lateinit var btnLogout: AppCompatButton

    /**
     * Shared between the picker callback and the dialog's save handler; reset on every dialog open
     * and field switch so a photo picked for one field is never submitted with another.
     */
    private var selectedPhotoUri: Uri? = null
    /**
     * Holds the status view of the most recently opened dialog; it stays null until a dialog
     * opens, and the ?. call then skips the update.
     */
    private var photoStatusLabel: TextView? = null
    /**
     * The default is overwritten by applyFieldMode as soon as the dialog opens, since position 0
     * maps to "fullName".
     */
    private var pendingField: String = "vehiclePlate"

    // Fields that are saved immediately without review
    private val immediateFields = setOf("fullName")

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    private val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            selectedPhotoUri = uri
            // A null uri means the user cancelled the picker, so the label reverts to the
            // required-document text.
            photoStatusLabel?.text = if (uri != null) getString(R.string.profile_edit_photo_attached) else getString(R.string.doc_required)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_profile)
        setBarStyle(false)

        // getChildAt returns null for an empty column, hence the ?. before padding.
        val content = findViewById<ViewGroup>(R.id.contentColumn).getChildAt(0)
        content?.padStatusBar()
        findViewById<View>(R.id.bottomNav).padNavBarMargin(R.dimen.nav_bar_margin)
        findViewById<View>(R.id.navBottomScrim).sizeAsNavScrim()
        DriverNav.bind(this, DriverNav.TAB_PROFILE)

        tvVerifiedName    = findViewById(R.id.tvVerifiedName)
        tvProfilePlate    = findViewById(R.id.tvProfilePlate)
        tvPhone           = findViewById(R.id.tvProfilePhone)
        tvProfileName     = findViewById(R.id.tvProfileName)
        tvProfileInitial  = findViewById(R.id.tvProfileInitial)
        tvVehicleType     = findViewById(R.id.tvProfileVehicleType)
        tvRating          = findViewById(R.id.tvProfileRating)
        tvTotalRides      = findViewById(R.id.tvProfileTotalRides)
        tvVersion         = findViewById(R.id.tvProfileVersion)
        btnLogout         = findViewById(R.id.btnLogout)

        // Populate from locally-cached prefs so the card fills instantly, then refine from API.
        val phone = DriverPrefs.getPhone(this)
        tvPhone.text = phone ?: ""
        val savedName = DriverPrefs.getName(this) ?: getString(R.string.home_driver_default_name)
        tvProfileName.text = savedName
        // Uppercases the first character, e.g. "amir" gives "A"; "D" is used only when the name is
        // empty.
        tvProfileInitial.text = savedName.firstOrNull()?.toString()?.uppercase() ?: "D"
        tvVerifiedName.text = savedName
        tvVehicleType.text = DriverPrefs.getVehicleType(this) ?: "—"
        tvVersion.text = "1.0.1.0"

        findViewById<ImageView>(R.id.btnProfileBack).setOnClickListener { finish() }

        findViewById<AppCompatButton>(R.id.btnRequestChange).setOnClickListener { showChangeRequestDialog() }
        btnLogout.setOnClickListener { confirmLogout() }

        findViewById<View>(R.id.rowSettings).setOnClickListener {
            startActivity(Intent(this, DriverSettingsActivity::class.java))
        }
        findViewById<View>(R.id.rowAiChat).setOnClickListener {
            startActivity(Intent(this, DriverAiChatActivity::class.java))
        }
        findViewById<View>(R.id.rowSupport).setOnClickListener {
            startActivity(Intent(this, DriverSupportActivity::class.java))
        }

        // Runs after the cached fill so API values replace the cached ones when the call succeeds.
        loadProfile()
    }

    // ── Confirm logout ────────────────────────────────────────────────────────

    private fun confirmLogout() {
        SuraDialog.confirm(
            this,
            getString(R.string.profile_logout_confirm_title),
            getString(R.string.profile_logout_confirm_msg),
            getString(R.string.profile_logout_yes),
            getString(R.string.profile_logout_cancel),
            "🚗",
            cancelable = true,
            onConfirm = { performLogout() }
        )
    }

    // ── Load profile from API ─────────────────────────────────────────────────

    private fun loadProfile() {
        // Results are applied through runOnUiThread because the views may only be touched on the
        // main thread; an empty id is sent if none is cached.
        DriverApi.getProfile(getDriverId()) { ok, data ->
            runOnUiThread {
                // On failure or missing data the cached values stay on screen.
                if (!ok || data == null) return@runOnUiThread
                // Falls back to the cached name when the key is absent. The verified label takes
                // the value even when it is empty, while the header and initial change only for a
                // non-empty name.
                val name = data.optString("fullName", DriverPrefs.getName(this) ?: "")
                tvVerifiedName.text = name
                if (name.isNotEmpty()) {
                    tvProfileName.text = name
                    tvProfileInitial.text = name.firstOrNull()?.toString()?.uppercase() ?: "D"
                }
                tvProfilePlate.text = data.optString("vehiclePlate", "—")
                tvVehicleType.text  = data.optString("vehicleType",  DriverPrefs.getVehicleType(this) ?: "—")
                val photoUrl = data.optString("photoUrl").ifBlank { null }
                showProfilePhoto(photoUrl)
                val ratingCount = data.optInt("ratingCount", 0)
                // One decimal only once ratings exist, e.g. 4.86 shows "4.9"; with ratingCount 0
                // the label is "New" whatever the rating field holds.
                tvRating.text = if (ratingCount > 0) "%.1f".format(data.optDouble("rating", 5.0)) else "New"
                tvTotalRides.text = data.optInt("totalRides").toString()
            }
        }
    }

    private fun getDriverId(): String = DriverPrefs.getDriverId(this) ?: ""

    // ── Logout ────────────────────────────────────────────────────────────────

    private fun performLogout() {
        // The result is ignored. The driver id is read here, before DriverPrefs.clear runs below.
        DriverApi.goOffline(getDriverId()) {}
        DriverSocketManager.disconnect()
        DriverPrefs.clear(this)
        // NEW_TASK with CLEAR_TASK makes login the root of a new task and removes this activity
        // and its back stack, so Back cannot return to the profile.
        val intent = Intent(this, DriverLoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }

    // ── Change value dialog ───────────────────────────────────────────────────

    private fun showChangeRequestDialog() {
        // Clears any photo left from a previous dialog.
        selectedPhotoUri = null

        val fieldLabels = arrayOf(
            getString(R.string.profile_field_full_name),
            getString(R.string.profile_field_vehicle_plate),
            getString(R.string.profile_field_vehicle_type),
            getString(R.string.profile_field_license_number)
        )
        // Parallel to fieldLabels; the spinner position indexes both arrays, so order and length
        // must match.
        val fieldKeys = arrayOf("fullName", "vehiclePlate", "vehicleType", "licenseNumber")

        val dialog = Dialog(this, R.style.SuraDialogTheme)
        val view = layoutInflater.inflate(R.layout.dialog_driver_edit, null)
        dialog.setContentView(view)

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setDimAmount(0.55f)
        }

        val spEditField   = view.findViewById<Spinner>(R.id.spEditField)
        val etEditValue   = view.findViewById<EditText>(R.id.etEditValue)
        val etEditReason  = view.findViewById<EditText>(R.id.etEditReason)
        val groupPhoto    = view.findViewById<View>(R.id.groupEditPhoto)
        val groupReason   = view.findViewById<View>(R.id.groupEditReason)
        val tvEditNote    = view.findViewById<TextView>(R.id.tvEditNote)
        val tvPhotoStatus = view.findViewById<TextView>(R.id.tvEditPhotoStatus)
        val tvSaveText    = view.findViewById<TextView>(R.id.tvEditSaveText)
        photoStatusLabel  = tvPhotoStatus

        spEditField.adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_dropdown_item, fieldLabels)
        spEditField.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each selection re-applies the mode for the key at the same index, which also
                // updates pendingField and drops any picked photo.
                applyFieldMode(groupPhoto, groupReason, tvEditNote, tvSaveText, tvPhotoStatus, fieldKeys[position])
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        spEditField.setSelection(0)
        // Sets the dialog's initial mode right away instead of waiting for the spinner to report
        // its first selection.
        applyFieldMode(groupPhoto, groupReason, tvEditNote, tvSaveText, tvPhotoStatus, fieldKeys[0])

        view.findViewById<View>(R.id.btnEditPhoto).setOnClickListener {
            photoPickerLauncher.launch("image/*")
        }
        view.findViewById<View>(R.id.btnEditCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnEditSave).setOnClickListener {
            val newValue = etEditValue.text.toString().trim()
            val reason   = etEditReason.text.toString().trim()
            // Decided from pendingField at save time, so it matches whatever field is currently
            // selected.
            val isImmediate = immediateFields.contains(pendingField)

            // Checks run in order (value, then photo presence, then decoding), e.g. a plate change
            // with an unreadable image passes the first two and stops at error_photo_unreadable.
            if (newValue.isEmpty()) {
                toast(getString(R.string.profile_edit_need_value)); return@setOnClickListener
            }
            if (!isImmediate && selectedPhotoUri == null) {
                toast(getString(R.string.profile_edit_need_photo)); return@setOnClickListener
            }
            // The !! relies on the photo check above having passed for non-immediate fields.
            val photoB64 = if (isImmediate) null else compressAndEncode(selectedPhotoUri!!)
            if (!isImmediate && photoB64 == null) {
                toast(getString(R.string.error_photo_unreadable)); return@setOnClickListener
            }
            // The reason may be empty; it is passed through unchanged.
            submitChange(pendingField, newValue, reason, photoB64, dialog)
        }
        dialog.show()
    }

    private fun applyFieldMode(
        groupPhoto: View, groupReason: View,
        tvNote: TextView, tvSaveText: TextView,
        tvPhotoStatus: TextView, field: String
    ) {
        pendingField = field
        val isImmediate = field in immediateFields
        // Immediate fields hide both the photo and reason inputs, and the note and button text
        // switch between direct save and review wording.
        groupPhoto.visibility  = if (isImmediate) View.GONE else View.VISIBLE
        groupReason.visibility = if (isImmediate) View.GONE else View.VISIBLE
        tvNote.text     = getString(if (isImmediate) R.string.profile_edit_note_immediate else R.string.profile_edit_note_approval)
        tvSaveText.text = getString(if (isImmediate) R.string.action_save else R.string.action_submit_review)
        // Switching fields drops any photo picked for the previous field.
        selectedPhotoUri = null
        tvPhotoStatus.text = getString(R.string.doc_required)
    }

    // ── Profile photo loader ──────────────────────────────────────────────────

    private fun showProfilePhoto(url: String?) {
        val iv = findViewById<ImageView>(R.id.ivProfilePhoto)
        // No URL keeps the photo view hidden.
        if (url.isNullOrBlank()) {
            iv.visibility = View.GONE
            return
        }
        // The view is shown only when the load succeeds and hidden again on error, so a broken URL
        // leaves no empty frame.
        val loader = Coil.imageLoader(iv.context)
        val request = ImageRequest.Builder(iv.context)
            .data(url)
            .target(iv)
            .crossfade(true)
            .transformations(CircleCropTransformation())
            .listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    iv.visibility = View.VISIBLE
                }
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    iv.visibility = View.GONE
                }
            })
            .build()
        loader.enqueue(request)
    }

    // ── Submit ────────────────────────────────────────────────────────────────

    private fun submitChange(field: String, newValue: String, reason: String, base64Photo: String?, dialog: Dialog) {
        // The dialog stays open until a successful response, so the user can retry after a
        // failure.
        toast("Saving…")
        DriverApi.submitProfileChange(getDriverId(), field, newValue, reason, base64Photo) { ok, isImmediate, resp ->
            runOnUiThread {
                if (ok) {
                    dialog.dismiss()
                    // Immediacy comes from the server's response, not from the local
                    // immediateFields set.
                    if (isImmediate) {
                        // Update the cached name and the header right away
                        if (field == "fullName") {
                            DriverPrefs.setName(this, newValue)
                            tvProfileName.text = newValue
                            tvVerifiedName.text = newValue
                            tvProfileInitial.text = newValue.firstOrNull()?.toString()?.uppercase() ?: "D"
                        }
                        loadProfile()
                        toast(resp ?: getString(R.string.profile_edit_saved))
                    } else {
                        toast(resp ?: getString(R.string.change_request_submitted))
                    }
                } else {
                    // A server-provided message is preferred over the generic failure text.
                    toast(resp ?: getString(R.string.profile_edit_failed))
                }
            }
        }
    }

    // ── Image compression helper ──────────────────────────────────────────────

    private fun compressAndEncode(uri: Uri): String? {
        return try {
            // Returns null when the content resolver cannot open the URI.
            val stream = contentResolver.openInputStream(uri) ?: return null
            // decodeStream yields null for data it cannot decode; the width access below then
            // throws, and the catch returns null.
            var bmp = stream.use { BitmapFactory.decodeStream(it) }
            val maxDim = 900
            if (bmp.width > maxDim || bmp.height > maxDim) {
                // Scales the longer side to 900 and keeps the aspect ratio, e.g. 1800x1200 gives
                // ratio 0.5 and 900x600, while 1200x3000 gives ratio 0.3 and 360x900.
                val ratio = maxDim.toFloat() / maxOf(bmp.width, bmp.height)
                bmp = Bitmap.createScaledBitmap(bmp, (bmp.width * ratio).toInt(), (bmp.height * ratio).toInt(), true)
            }
            val out = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 72, out)
            // NO_WRAP keeps the encoded string free of line breaks.
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
