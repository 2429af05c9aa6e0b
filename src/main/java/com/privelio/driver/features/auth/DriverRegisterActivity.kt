/*
 * Drives the driver sign-up screen: it binds the form's views, wires up the vehicle cards, an
 * ID-type toggle and nine image pickers, then fills the form from a saved draft and, after that,
 * from an application fetched through DriverApi. Each picker is a GetContent launcher that stores
 * the chosen Uri in its own field and hands its preview image, placeholder and button id to
 * setDocPicked; these Uris live only in memory. The text fields and the vehicle and ID types are
 * written to a draft under FORM on each pause while draftUsed is false, and read back on the next
 * create. The register button hands off to register().
 */
package com.privelio.driver.features.auth

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.utils.FormDraft
import org.json.JSONObject

class DriverRegisterActivity : DriverBaseActivity() {

    internal lateinit var badgeInsurance: TextView
    internal lateinit var badgeRoadworthiness: TextView
    internal lateinit var badgePoliceClearance: TextView
    internal lateinit var btnRegister: AppCompatButton
    internal lateinit var tvDocsStatus: TextView
    internal lateinit var tvIdNumberLabel: TextView
    internal lateinit var tvIdentityDocLabel: TextView
    internal lateinit var tvLicenseDocLabel: TextView
    internal lateinit var tvLicenseLabel: TextView
    internal lateinit var toggleNationalId: TextView
    internal lateinit var togglePassport: TextView
    internal lateinit var etFullName: EditText
    internal lateinit var etEmail: EditText
    internal lateinit var etPlate: EditText
    internal lateinit var etLicenseNo: EditText
    internal lateinit var etNationalId: EditText
    internal lateinit var etVehicleColor: EditText
    internal lateinit var etVehicleMake: EditText
    internal lateinit var cardBajaj: View
    internal lateinit var cardBike: View
    internal lateinit var cardTaxi: View
    internal lateinit var cardBajajLabel: TextView

    internal lateinit var cardBikeLabel: TextView
    internal lateinit var cardTaxiLabel: TextView
    internal lateinit var sectionBikeDocs: View
    internal lateinit var sectionExtraDocs: View
    internal lateinit var cardInsurance: View
    internal lateinit var cardRoadworthiness: View
    internal lateinit var cardPoliceClearance: View
    internal lateinit var imgPlatePhoto: ImageView

    internal lateinit var imgInsurance: ImageView
    internal lateinit var imgRoadworthiness: ImageView
    internal lateinit var imgPoliceClearance: ImageView
    /**
     * Uris for the three extra documents; each stays null until its picker returns an image.
     */
    internal var insuranceUri: Uri? = null
    internal var roadworthinessUri: Uri? = null
    internal var policeClearanceUri: Uri? = null
    internal val requiredExtraDocs = mutableSetOf<String>()
    /**
     * Read from the "phone" intent extra in onCreate, with an empty string when the extra is
     * absent.
     */
    internal var phone = ""

    /**
     * The default matches the selectVehicleType("Taxi") call in onCreate; saveDraft persists
     * whatever value this holds at pause time.
     */
    internal var selectedVehicleType = "Taxi"
    internal var platePhotoUri: Uri? = null
    internal lateinit var phPlatePhoto: View
    /**
     * Starts as "national_id"; the toggle listeners pass "national_id" or "passport" to
     * selectIdType, and saveDraft stores the current value.
     */
    internal var idType = "national_id"
    /**
     * Once this is true, onPause stops writing the draft.
     */
    internal var draftUsed = false

    internal lateinit var imgProfile: ImageView
    internal lateinit var imgLicense: ImageView
    internal lateinit var imgNationalId: ImageView
    internal lateinit var imgVehicle: ImageView
    internal lateinit var imgLogbook: ImageView

    internal lateinit var phProfile: View
    internal lateinit var phLicense: View
    internal lateinit var phNationalId: View
    internal lateinit var phVehicle: View
    internal lateinit var phLogbook: View

    internal var profileUri: Uri? = null
    internal var licenseUri: Uri? = null
    internal var nationalIdUri: Uri? = null
    internal var vehicleUri: Uri? = null
    internal var logbookUri: Uri? = null

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * registered before the activity is started. A null result means the user left the picker
     * without choosing, so the earlier Uri, if any, is kept and the slot is not marked again.
     */
    internal val pickProfile = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        profileUri = it
        setDocPicked(imgProfile, phProfile, R.id.btnPickProfile)
    }

    internal val pickLicense = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        licenseUri = it
        setDocPicked(imgLicense, phLicense, R.id.btnPickLicense)
    }

    internal val pickNationalId = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        nationalIdUri = it
        setDocPicked(imgNationalId, phNationalId, R.id.btnPickNationalId)
    }

    internal val pickVehicle = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        vehicleUri = it
        setDocPicked(imgVehicle, phVehicle, R.id.btnPickVehicle)
    }

    internal val pickLogbook = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        logbookUri = it
        setDocPicked(imgLogbook, phLogbook, R.id.btnPickLogbook)
    }

    internal val pickPlate = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        platePhotoUri = it
        setDocPicked(imgPlatePhoto, phPlatePhoto, R.id.btnPickPlatePhoto)
    }

    internal val pickInsurance = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        insuranceUri = it
        // phInsurance is declared further down but is lateinit. bindViews assigns it in onCreate,
        // before any picker button can be tapped, so this callback never reads it unassigned.
        setDocPicked(imgInsurance, phInsurance, R.id.btnPickInsurance)
    }
    internal val pickRoadworthiness = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        roadworthinessUri = it
        setDocPicked(imgRoadworthiness, phRoadworthiness, R.id.btnPickRoadworthiness)
    }
    internal val pickPoliceClearance = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null) return@registerForActivityResult
        policeClearanceUri = it
        setDocPicked(imgPoliceClearance, phPoliceClearance, R.id.btnPickPoliceClearance)
    }

    internal lateinit var phInsurance: View
    internal lateinit var phRoadworthiness: View
    internal lateinit var phPoliceClearance: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_register)
        setBarStyle(false)
        // The first two children of the layout root get status-bar and navigation-bar padding
        // respectively; the ?. chain skips either step if the root or that child is absent.
        layoutRoot()?.getChildAt(0)?.padStatusBar()
        layoutRoot()?.getChildAt(1)?.padNavBar()
        phone = intent.getStringExtra("phone") ?: ""

        // Views must be bound before any setup or restore step, since every later call reads the
        // lateinit fields.
        bindViews()
        setupVehicleCards()
        setupIdToggle()
        setupDocPickers()
        // The default is applied before restoreDraft so that a saved vehicle type, applied next,
        // overrides it.
        selectVehicleType("Taxi")
        restoreDraft()
        // This runs after restoreDraft so that network values only land in fields the draft left
        // blank, and a drafted vehicle type wins over the web one.
        prefillFromWebApplication()

        findViewById<ImageView>(R.id.btnRegisterBack)
            .setOnClickListener { finish() }

        btnRegister.setOnClickListener { register() }
    }

    /**
     * The draft is saved on every pause, until registration has used it, so that text and
     * selections survive the activity being recreated. Picked image Uris are not part of the draft
     * and are lost.
     */
    override fun onPause() {
        super.onPause()
        if (!draftUsed) saveDraft()
    }

    private fun bindViews() {
        etFullName = findViewById(R.id.etFullName)
        etEmail = findViewById(R.id.etEmail)
        etPlate = findViewById(R.id.etPlate)
        etLicenseNo = findViewById(R.id.etLicenseNo)
        etNationalId = findViewById(R.id.etNationalId)
        etVehicleColor = findViewById(R.id.etVehicleColor)
        etVehicleMake = findViewById(R.id.etVehicleMake)
        btnRegister = findViewById(R.id.btnRegister)
        tvDocsStatus = findViewById(R.id.tvDocsStatus)
        tvLicenseLabel = findViewById(R.id.tvLicenseLabel)
        tvIdNumberLabel = findViewById(R.id.tvIdNumberLabel)
        tvIdentityDocLabel = findViewById(R.id.tvIdentityDocLabel)
        tvLicenseDocLabel = findViewById(R.id.tvLicenseDocLabel)

        cardTaxi = findViewById(R.id.cardTaxi)
        cardBike = findViewById(R.id.cardBike)
        cardBajaj = findViewById(R.id.cardBajaj)
        // Takes the first TextView found depth-first inside each card, which is the card itself if
        // it is a TextView. When there is none, a new TextView that is not attached to any layout
        // is used, so the lateinit is always assigned.
        cardTaxiLabel = cardTaxi.findTextViews().firstOrNull() ?: TextView(this)
        cardBikeLabel = cardBike.findTextViews().firstOrNull() ?: TextView(this)
        cardBajajLabel = cardBajaj.findTextViews().firstOrNull() ?: TextView(this)

        toggleNationalId = findViewById(R.id.toggleNationalId)
        togglePassport = findViewById(R.id.togglePassport)
        sectionBikeDocs = findViewById(R.id.sectionBikeDocs)
        sectionExtraDocs = findViewById(R.id.sectionExtraDocs)
        cardInsurance = findViewById(R.id.cardInsurance)
        cardRoadworthiness = findViewById(R.id.cardRoadworthiness)
        cardPoliceClearance = findViewById(R.id.cardPoliceClearance)
        badgeInsurance = findViewById(R.id.badgeInsurance)
        badgeRoadworthiness = findViewById(R.id.badgeRoadworthiness)
        badgePoliceClearance = findViewById(R.id.badgePoliceClearance)

        imgProfile = findViewById(R.id.imgProfilePhoto)
        imgLicense = findViewById(R.id.imgLicensePhoto)
        imgNationalId = findViewById(R.id.imgNationalIdPhoto)
        imgVehicle = findViewById(R.id.imgVehiclePhoto)
        imgLogbook = findViewById(R.id.imgLogbookPhoto)
        imgPlatePhoto = findViewById(R.id.imgPlatePhoto)
        imgInsurance = findViewById(R.id.imgInsurance)
        imgRoadworthiness = findViewById(R.id.imgRoadworthiness)
        imgPoliceClearance = findViewById(R.id.imgPoliceClearance)

        phProfile = findViewById(R.id.phProfile)
        phLicense = findViewById(R.id.phLicense)
        phNationalId = findViewById(R.id.phNationalId)
        phVehicle = findViewById(R.id.phVehicle)
        phLogbook = findViewById(R.id.phLogbook)
        phPlatePhoto = findViewById(R.id.phPlatePhoto)
        phInsurance = findViewById(R.id.phInsurance)
        phRoadworthiness = findViewById(R.id.phRoadworthiness)
        phPoliceClearance = findViewById(R.id.phPoliceClearance)
    }

    /**
     * Walks the tree in pre-order: the view itself first, then each child's subtree in child
     * order. A view that is neither a TextView nor a ViewGroup yields an empty list.
     */
    private fun View.findTextViews(): List<TextView> {
        val out = mutableListOf<TextView>()
        if (this is TextView) out.add(this)
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                out.addAll(getChildAt(i).findTextViews())
            }
        }
        return out
    }

    private fun setupIdToggle() {
        toggleNationalId.setOnClickListener { selectIdType("national_id") }
        togglePassport.setOnClickListener { selectIdType("passport") }
    }

    private fun prefillFromWebApplication() {
        // A null result is ignored. The form is updated through runOnUiThread so that the views
        // are only touched on the main thread.
        DriverApi.getMyApplication { app ->
            if (app == null) return@getMyApplication
            runOnUiThread { fillFormFromWebApplication(app) }
        }
    }

    private fun fillFormFromWebApplication(app: JSONObject) {
        var filled = false
        // Only fills fields the user has left blank.
        fun fill(field: EditText, value: String?) {
            if (value.isNullOrBlank()) return
            if (!field.text.isNullOrBlank()) return
            field.setText(value)
            filled = true
        }

        // optString yields "" for a missing key, and takeIf turns that into null so that fill
        // skips it. Example: if etEmail already holds typed text, it keeps that text even when the
        // application carries a different email.
        fill(etFullName, app.optString("fullName").takeIf { it.isNotEmpty() })
        fill(etEmail, app.optString("email").takeIf { it.isNotEmpty() })
        fill(etPlate, app.optString("vehiclePlate").takeIf { it.isNotEmpty() })

        val type = app.optString("vehicleType")
        // The web vehicle type is applied only when it differs from the current selection and the
        // draft has no vehicleType key. Example: current "Taxi", web "Bike", no draft key, so
        // selectVehicleType("Bike") runs and filled becomes true.
        if (type.isNotEmpty() && type != selectedVehicleType) {
            if (FormDraft.get(this, FORM, "vehicleType") == null) {
                selectVehicleType(type)
                filled = true
            }
        }

        // The toast appears only if at least one text field or the vehicle type was actually
        // changed.
        if (filled) {
            toast(getString(R.string.register_prefilled_from_web))
        }
    }

    private fun restoreDraft() {
        // The vehicle and ID types are applied before the text fields, and each is skipped when
        // the draft lacks that key. The map keys below must match those that saveDraft writes.
        FormDraft.get(this, FORM, "vehicleType")?.let { selectVehicleType(it) }
        FormDraft.get(this, FORM, "idType")?.let { selectIdType(it) }
        FormDraft.restoreInto(
            this,
            FORM,
            mapOf(
                "fullName" to etFullName,
                "email" to etEmail,
                "plate" to etPlate,
                "licenseNo" to etLicenseNo,
                "nationalId" to etNationalId,
                "vehicleColor" to etVehicleColor,
                "vehicleMake" to etVehicleMake,
            )
        )
    }

    private fun saveDraft() {
        // Values are trimmed, so whitespace the user typed around them is not restored. The key
        // names pair with the ones restoreDraft reads.
        FormDraft.save(
            this,
            FORM,
            mapOf(
                "vehicleType" to selectedVehicleType,
                "idType" to idType,
                "fullName" to etFullName.text.toString().trim(),
                "email" to etEmail.text.toString().trim(),
                "plate" to etPlate.text.toString().trim(),
                "licenseNo" to etLicenseNo.text.toString().trim(),
                "nationalId" to etNationalId.text.toString().trim(),
                "vehicleColor" to etVehicleColor.text.toString().trim(),
                "vehicleMake" to etVehicleMake.text.toString().trim(),
            )
        )
    }

    private fun setupDocPickers() {
        findViewById<View>(R.id.btnPickProfile).setOnClickListener { pickProfile.launch("image/*") }
        findViewById<View>(R.id.btnPickLicense).setOnClickListener { pickLicense.launch("image/*") }
        findViewById<View>(R.id.btnPickNationalId).setOnClickListener { pickNationalId.launch("image/*") }
        findViewById<View>(R.id.btnPickVehicle).setOnClickListener { pickVehicle.launch("image/*") }
        findViewById<View>(R.id.btnPickLogbook).setOnClickListener { pickLogbook.launch("image/*") }
        findViewById<View>(R.id.btnPickPlatePhoto).setOnClickListener { pickPlate.launch("image/*") }
        findViewById<View>(R.id.btnPickInsurance).setOnClickListener { pickInsurance.launch("image/*") }
        findViewById<View>(R.id.btnPickRoadworthiness).setOnClickListener { pickRoadworthiness.launch("image/*") }
        findViewById<View>(R.id.btnPickPoliceClearance).setOnClickListener { pickPoliceClearance.launch("image/*") }
    }

    private fun setupVehicleCards() {
        // Each card passes a fixed type string to selectVehicleType. These are the strings
        // saveDraft stores and restoreDraft replays, so renaming one breaks restoring older
        // drafts.
        cardTaxi.setOnClickListener { selectVehicleType("Taxi") }
        cardBike.setOnClickListener { selectVehicleType("Bike") }
        cardBajaj.setOnClickListener { selectVehicleType("Rickshaw") }
    }

    /**
     * Focus is requested before the error is set so that the error indicator shows on the field
     * the user is moved to. The same message is also shown as a short toast.
     */
    internal fun flagField(field: EditText, msg: String) {
        field.requestFocus()
        field.error = msg
        toast(msg)
    }

    internal fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The draft name shared by FormDraft.get, save and restoreInto. Drafts saved under a
         * different name would not be read here.
         */
        const val FORM = "driver_register"
    }
}
