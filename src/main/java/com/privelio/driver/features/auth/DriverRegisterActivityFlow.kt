/*
 * Extension functions that run the driver sign-up screen. register validates the form and submits
 * it, then stores the returned token and driver record. It then hands off to
 * uploadDocsThenProceed, which uploads any picked documents before goHome opens the dashboard.
 * selectVehicleType and selectIdType rewrite labels, highlights and picked files for the chosen
 * option. The vehicle choice also calls refreshDocRequirements, which fetches the extra documents
 * that apply and rebuilds requiredExtraDocs, the set register checks before submitting.
 */
package com.privelio.driver.features.auth

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.utils.FormDraft
import com.privelio.driver.features.dashboard.DriverHomeActivity

fun DriverRegisterActivity.register() {
        val fullName  = etFullName.text.toString().trim()
        val email     = etEmail.text.toString().trim()
        val plate     = etPlate.text.toString().trim()
        val license   = etLicenseNo.text.toString().trim()
        val nationalId = etNationalId.text.toString().trim()
        val color     = etVehicleColor.text.toString().trim()
        val make      = etVehicleMake.text.toString().trim()

        // Checks run in field order and stop at the first empty field, flagging only that one. A
        // Bike skips the license check, and the ID message follows idType.
        if (fullName.isEmpty())   { flagField(etFullName, getString(R.string.register_enter_name)); return }
        if (plate.isEmpty())      { flagField(etPlate, getString(R.string.register_enter_plate)); return }
        if (selectedVehicleType != "Bike" && license.isEmpty()) { flagField(etLicenseNo, getString(R.string.register_enter_license)); return }
        if (nationalId.isEmpty()) { flagField(etNationalId, getString(if (idType == "national_id") R.string.register_enter_national_id else R.string.register_enter_passport)); return }
        // Gate registration on the vehicle-driven required extra docs being provided locally
        val docChecks = mapOf(
            "insurance" to insuranceUri,
            "roadworthiness" to roadworthinessUri,
            "policeClearance" to policeClearanceUri
        )
        // Only keys that are in requiredExtraDocs and also in docChecks are enforced, so unknown
        // keys are ignored. The return is non-local and leaves register itself before the button
        // is disabled. Example: requiredExtraDocs = [insurance] with insuranceUri null shows the
        // toast and sends nothing.
        requiredExtraDocs.forEach { key ->
            if (docChecks.containsKey(key) && docChecks[key] == null) { toast(getString(R.string.register_missing_required_doc)); return }
        }

        // The button stays disabled during the request so it cannot be tapped again. Only the
        // failure branch re-enables it.
        btnRegister.isEnabled = false
        btnRegister.text = getString(R.string.loading)
        tvDocsStatus.visibility = View.GONE

        DriverApi.registerDriver(phone, fullName, selectedVehicleType, plate, license, nationalId, color, make, email) { ok, json, err ->
            runOnUiThread {
                // Success needs a non-empty driverId. A body containing driverId counts even when
                // ok is false, while ok with no driverId falls to the error branch.
                val driverId = json?.optString("driverId", "") ?: ""
                if ((ok || (json?.has("driverId") == true)) && driverId.isNotEmpty()) {
                    // json cannot be null here, because driverId is non-empty only when json
                    // exists. An empty token is neither saved nor set on DriverApi.
                    val token = json!!.optString("token", "")
                    if (token.isNotEmpty()) { DriverPrefs.saveToken(this@register, token); DriverApi.setAuthToken(token) }
                    DriverPrefs.saveDriver(this@register, driverId, phone, fullName, selectedVehicleType)
                    draftUsed = true; FormDraft.clear(this@register, DriverRegisterActivity.FORM)
                    // Upload whatever docs were selected, then proceed
                    uploadDocsThenProceed(driverId)
                } else {
                    // Restoring the button lets the user correct the form and retry. A null err
                    // falls back to the generic message.
                    btnRegister.isEnabled = true
                    btnRegister.setText(R.string.register_submit)
                    toastError(err ?: getString(R.string.error_generic))
                }
            }
        }
    }

fun DriverRegisterActivity.uploadDocsThenProceed(driverId: String) {
        // All nine document Uris are optional. If none is picked, the flow goes straight home
        // without any upload call.
        val hasAnyDoc = listOf(
            profileUri, licenseUri, nationalIdUri,
            vehicleUri, logbookUri, platePhotoUri,
            insuranceUri, roadworthinessUri, policeClearanceUri
        ).any { it != null }

        if (!hasAnyDoc) { goHome(); return }

        tvDocsStatus.visibility = View.VISIBLE
        tvDocsStatus.text = getString(R.string.register_uploading_docs)

        DriverApi.uploadDocuments(
            driverId,
            profileUri, licenseUri, nationalIdUri,
            vehicleUri, logbookUri, platePhotoUri,
            insuranceUri, roadworthinessUri, policeClearanceUri,
            this
        ) { ok ->
            runOnUiThread {
                // Both outcomes lead home. Failure only changes the status text to the
                // upload-later message.
                tvDocsStatus.text = if (ok)
                    getString(R.string.register_docs_submitted)
                else
                    getString(R.string.register_docs_later)
                // The two-second delay keeps the status message on screen before goHome runs.
                Handler(Looper.getMainLooper()).postDelayed({ goHome() }, 2000)
            }
        }
    }

fun DriverRegisterActivity.refreshDocRequirements() {
        // vt records the vehicle type at request time, so a reply can be matched against the
        // current selection.
        val vt = selectedVehicleType
        DriverApi.getVerificationRequirements(vt) { required ->
            runOnUiThread {
                // Example: the user picks Taxi and then Bike quickly, sending two requests. If
                // Taxi's reply arrives after Bike is selected, it is dropped and cannot overwrite
                // Bike's requirements.
                if (selectedVehicleType != vt) return@runOnUiThread  // ignore stale responses
                // requiredExtraDocs is rebuilt from scratch on every reply, so register enforces
                // only the latest one. A null map hides all three cards and the section.
                requiredExtraDocs.clear()
                val docs = listOf(
                    Triple("insurance", cardInsurance, badgeInsurance),
                    Triple("roadworthiness", cardRoadworthiness, badgeRoadworthiness),
                    Triple("policeClearance", cardPoliceClearance, badgePoliceClearance)
                )
                var any = false
                docs.forEach { (key, card, badge) ->
                    val present = required?.containsKey(key) == true
                    card.visibility = if (present) View.VISIBLE else View.GONE
                    if (present) {
                        val req = required?.get(key) == true
                        if (req) requiredExtraDocs.add(key)
                        badge.text = getString(if (req) R.string.doc_required else R.string.optional_field)
                        badge.setTextColor(getColor(if (req) R.color.sura_pink else R.color.sura_text_muted))
                        any = true
                    }
                }
                // The section is shown only if at least one card is visible.
                sectionExtraDocs.visibility = if (any) View.VISIBLE else View.GONE
            }
        }
    }

fun DriverRegisterActivity.selectIdType(type: String) {
        idType = type
        // Any type other than national_id is treated as passport.
        if (type == "national_id") {
            toggleNationalId.setBackgroundResource(R.drawable.bg_toggle_active)
            toggleNationalId.setTextColor(getColor(R.color.sura_on_brand))
            togglePassport.setBackgroundResource(R.drawable.bg_toggle_inactive)
            togglePassport.setTextColor(getColor(R.color.sura_toggle_inactive_text))
            tvIdNumberLabel.text = getString(R.string.register_national_id_hint)
            etNationalId.hint = getString(R.string.register_national_id_placeholder)
            tvIdentityDocLabel.text = getString(R.string.register_doc_national_id)
        } else {
            togglePassport.setBackgroundResource(R.drawable.bg_toggle_active)
            togglePassport.setTextColor(getColor(R.color.sura_on_brand))
            toggleNationalId.setBackgroundResource(R.drawable.bg_toggle_inactive)
            toggleNationalId.setTextColor(getColor(R.color.sura_toggle_inactive_text))
            tvIdNumberLabel.text = getString(R.string.register_passport_hint)
            etNationalId.hint = getString(R.string.register_passport_placeholder)
            tvIdentityDocLabel.text = getString(R.string.register_doc_passport)
        }
        // The typed number, the picked ID image and its selected styling are cleared even when the
        // same type is chosen again. This keeps nothing entered under the previous type.
        etNationalId.text?.clear()
        nationalIdUri = null
        imgNationalId.visibility = View.GONE
        phNationalId.visibility  = View.VISIBLE
        findViewById<View>(R.id.btnPickNationalId).setBackgroundResource(R.drawable.bg_doc_card)
    }

fun DriverRegisterActivity.selectVehicleType(type: String) {
        selectedVehicleType = type
        // All cards and labels are reset first, then only the matching card is highlighted. Any
        // other type string leaves nothing highlighted and the license labels unchanged, but still
        // updates selectedVehicleType and refreshes requirements.
        cardTaxi.setBackgroundResource(R.drawable.bg_vehicle_card)
        cardBike.setBackgroundResource(R.drawable.bg_vehicle_card)
        cardBajaj.setBackgroundResource(R.drawable.bg_vehicle_card)
        cardTaxiLabel.setTextColor(getColor(R.color.sura_text_secondary))
        cardBikeLabel.setTextColor(getColor(R.color.sura_text_secondary))
        cardBajajLabel.setTextColor(getColor(R.color.sura_text_secondary))

        when (type) {
            "Taxi" -> { cardTaxi.setBackgroundResource(R.drawable.bg_vehicle_card_selected); cardTaxiLabel.setTextColor(getColor(R.color.sura_pink)); tvLicenseLabel.text = getString(R.string.register_license_no_hint); tvLicenseDocLabel.text = getString(R.string.register_doc_license); sectionBikeDocs.visibility = View.GONE }
            "Bike" -> { cardBike.setBackgroundResource(R.drawable.bg_vehicle_card_selected); cardBikeLabel.setTextColor(getColor(R.color.sura_pink)); tvLicenseLabel.text = getString(R.string.register_license_no_hint_optional); tvLicenseDocLabel.text = getString(R.string.register_doc_license_optional); sectionBikeDocs.visibility = View.VISIBLE }
            "Rickshaw" -> { cardBajaj.setBackgroundResource(R.drawable.bg_vehicle_card_selected); cardBajajLabel.setTextColor(getColor(R.color.sura_pink)); tvLicenseLabel.text = getString(R.string.register_license_no_hint); tvLicenseDocLabel.text = getString(R.string.register_doc_license); sectionBikeDocs.visibility = View.GONE }
        }
        // Requirements are fetched again on every selection, which is why refreshDocRequirements
        // ignores stale replies.
        refreshDocRequirements()
    }

fun DriverRegisterActivity.setDocPicked(img: ImageView, ph: View, btnId: Int) {
        // The image is read back through getUri, so the matching Uri field must be set before this
        // call. An unmatched id gives null, but the views still switch.
        img.setImageURI(getUri(btnId)); img.visibility = View.VISIBLE; ph.visibility = View.GONE
        findViewById<View>(btnId).setBackgroundResource(R.drawable.bg_doc_card_selected)
    }

/**
 * Maps each picker button id to the Uri field it fills. Any other id gives null.
 */
fun DriverRegisterActivity.getUri(btnId: Int): Uri? = when (btnId) {
        R.id.btnPickProfile -> profileUri; R.id.btnPickLicense -> licenseUri
        R.id.btnPickNationalId -> nationalIdUri; R.id.btnPickVehicle -> vehicleUri
        R.id.btnPickLogbook -> logbookUri; R.id.btnPickPlatePhoto -> platePhotoUri
        R.id.btnPickInsurance -> insuranceUri; R.id.btnPickRoadworthiness -> roadworthinessUri
        R.id.btnPickPoliceClearance -> policeClearanceUri
        else -> null
    }

fun DriverRegisterActivity.goHome() {
        startActivity(Intent(this, DriverHomeActivity::class.java))
        // finishAffinity also closes the activities below this one that share its affinity, so
        // pressing back does not return to registration.
        finishAffinity()
    }
