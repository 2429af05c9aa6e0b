/*
 * Holds typed references to the views of the activity_driver_register layout so callers can reach
 * them without their own lookups. Either inflate overload builds the layout and passes its top
 * view to bind. bind can also be called on a view tree that already exists. bind looks up
 * fifty-four child views by id, one after another, and builds an instance only when every one is
 * found. Otherwise it throws a NullPointerException naming the first id it could not find. Every
 * view field is final and set once in the private constructor, so a binding never changes which
 * views it refers to.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

/**
 * Instances exist only through bind, which runs the private constructor only after all fifty-four
 * lookups succeed, so every field points at a live view below the root for the binding's whole
 * lifetime.
 */
public final class ActivityDriverRegisterBinding {

  /**
   * The top view of the bound tree, kept private and handed out through getRoot. bind casts its
   * input to LinearLayout before storing it here, so a root of any other type fails inside bind
   * rather than later.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three badge fields, like every public view field below, are final and marked non-null
   * because bind stops before construction whenever a lookup comes back empty.
   */
  @NonNull
  public final TextView badgeInsurance;

  @NonNull
  public final TextView badgePoliceClearance;

  @NonNull
  public final TextView badgeRoadworthiness;

  /**
   * Nine FrameLayout fields whose names start with btnPick. Each comes from the id of the same
   * name, so renaming an id in the layout means renaming the field, the constructor parameter and
   * the lookup together.
   */
  @NonNull
  public final FrameLayout btnPickInsurance;

  @NonNull
  public final FrameLayout btnPickLicense;

  @NonNull
  public final FrameLayout btnPickLogbook;

  @NonNull
  public final FrameLayout btnPickNationalId;

  @NonNull
  public final FrameLayout btnPickPlatePhoto;

  @NonNull
  public final FrameLayout btnPickPoliceClearance;

  @NonNull
  public final FrameLayout btnPickProfile;

  @NonNull
  public final FrameLayout btnPickRoadworthiness;

  @NonNull
  public final FrameLayout btnPickVehicle;

  /**
   * Declared as AppCompatButton, so the element under this id must be that class or a subclass. A
   * plain Button would fail the typed assignment inside bind with a ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnRegister;

  /**
   * Typed as ImageView despite the btn prefix; the declared type, not the name, decides which
   * methods callers can use on it.
   */
  @NonNull
  public final ImageView btnRegisterBack;

  /**
   * Six LinearLayout card fields; the element in the layout must be a LinearLayout for the typed
   * local in bind to accept it.
   */
  @NonNull
  public final LinearLayout cardBajaj;

  @NonNull
  public final LinearLayout cardBike;

  @NonNull
  public final LinearLayout cardInsurance;

  @NonNull
  public final LinearLayout cardPoliceClearance;

  @NonNull
  public final LinearLayout cardRoadworthiness;

  @NonNull
  public final LinearLayout cardTaxi;

  /**
   * Seven EditText fields; the binding only stores these references and never reads or checks
   * their text.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etLicenseNo;

  @NonNull
  public final EditText etNationalId;

  @NonNull
  public final EditText etPlate;

  @NonNull
  public final EditText etVehicleColor;

  @NonNull
  public final EditText etVehicleMake;

  /**
   * Nine ImageView fields whose names start with img, each found by the id of the same name.
   */
  @NonNull
  public final ImageView imgInsurance;

  @NonNull
  public final ImageView imgLicensePhoto;

  @NonNull
  public final ImageView imgLogbookPhoto;

  @NonNull
  public final ImageView imgNationalIdPhoto;

  @NonNull
  public final ImageView imgPlatePhoto;

  @NonNull
  public final ImageView imgPoliceClearance;

  @NonNull
  public final ImageView imgProfilePhoto;

  @NonNull
  public final ImageView imgRoadworthiness;

  @NonNull
  public final ImageView imgVehiclePhoto;

  /**
   * Nine LinearLayout fields prefixed ph. Their suffixes match the nine btnPick fields one for
   * one, but the binding links none of them, so any pairing is left to callers.
   */
  @NonNull
  public final LinearLayout phInsurance;

  @NonNull
  public final LinearLayout phLicense;

  @NonNull
  public final LinearLayout phLogbook;

  @NonNull
  public final LinearLayout phNationalId;

  @NonNull
  public final LinearLayout phPlatePhoto;

  @NonNull
  public final LinearLayout phPoliceClearance;

  @NonNull
  public final LinearLayout phProfile;

  @NonNull
  public final LinearLayout phRoadworthiness;

  @NonNull
  public final LinearLayout phVehicle;

  /**
   * Two LinearLayout section fields. bind finds them and any views inside them directly from the
   * root, not through one another.
   */
  @NonNull
  public final LinearLayout sectionBikeDocs;

  @NonNull
  public final LinearLayout sectionExtraDocs;

  /**
   * Two TextView toggle fields; nothing here ties them together, so any switching between them
   * lives in the code that uses this binding.
   */
  @NonNull
  public final TextView toggleNationalId;

  @NonNull
  public final TextView togglePassport;

  /**
   * Five TextView fields prefixed tv, the last group bind looks up, in the same order as declared
   * here.
   */
  @NonNull
  public final TextView tvDocsStatus;

  @NonNull
  public final TextView tvIdNumberLabel;

  @NonNull
  public final TextView tvIdentityDocLabel;

  @NonNull
  public final TextView tvLicenseDocLabel;

  @NonNull
  public final TextView tvLicenseLabel;

  /**
   * Takes the root plus the fifty-four children sorted by name, matching the argument list in
   * bind. Many neighbouring parameters share a type, so swapping two of them would still compile
   * while crossing the fields.
   */
  private ActivityDriverRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeInsurance, @NonNull TextView badgePoliceClearance,
      @NonNull TextView badgeRoadworthiness, @NonNull FrameLayout btnPickInsurance,
      @NonNull FrameLayout btnPickLicense, @NonNull FrameLayout btnPickLogbook,
      @NonNull FrameLayout btnPickNationalId, @NonNull FrameLayout btnPickPlatePhoto,
      @NonNull FrameLayout btnPickPoliceClearance, @NonNull FrameLayout btnPickProfile,
      @NonNull FrameLayout btnPickRoadworthiness, @NonNull FrameLayout btnPickVehicle,
      @NonNull AppCompatButton btnRegister, @NonNull ImageView btnRegisterBack,
      @NonNull LinearLayout cardBajaj, @NonNull LinearLayout cardBike,
      @NonNull LinearLayout cardInsurance, @NonNull LinearLayout cardPoliceClearance,
      @NonNull LinearLayout cardRoadworthiness, @NonNull LinearLayout cardTaxi,
      @NonNull EditText etEmail, @NonNull EditText etFullName, @NonNull EditText etLicenseNo,
      @NonNull EditText etNationalId, @NonNull EditText etPlate, @NonNull EditText etVehicleColor,
      @NonNull EditText etVehicleMake, @NonNull ImageView imgInsurance,
      @NonNull ImageView imgLicensePhoto, @NonNull ImageView imgLogbookPhoto,
      @NonNull ImageView imgNationalIdPhoto, @NonNull ImageView imgPlatePhoto,
      @NonNull ImageView imgPoliceClearance, @NonNull ImageView imgProfilePhoto,
      @NonNull ImageView imgRoadworthiness, @NonNull ImageView imgVehiclePhoto,
      @NonNull LinearLayout phInsurance, @NonNull LinearLayout phLicense,
      @NonNull LinearLayout phLogbook, @NonNull LinearLayout phNationalId,
      @NonNull LinearLayout phPlatePhoto, @NonNull LinearLayout phPoliceClearance,
      @NonNull LinearLayout phProfile, @NonNull LinearLayout phRoadworthiness,
      @NonNull LinearLayout phVehicle, @NonNull LinearLayout sectionBikeDocs,
      @NonNull LinearLayout sectionExtraDocs, @NonNull TextView toggleNationalId,
      @NonNull TextView togglePassport, @NonNull TextView tvDocsStatus,
      @NonNull TextView tvIdNumberLabel, @NonNull TextView tvIdentityDocLabel,
      @NonNull TextView tvLicenseDocLabel, @NonNull TextView tvLicenseLabel) {
    // Plain assignments only, with no null checks, since bind has already rejected any missing
    // view before calling in.
    this.rootView = rootView;
    this.badgeInsurance = badgeInsurance;
    this.badgePoliceClearance = badgePoliceClearance;
    this.badgeRoadworthiness = badgeRoadworthiness;
    this.btnPickInsurance = btnPickInsurance;
    this.btnPickLicense = btnPickLicense;
    this.btnPickLogbook = btnPickLogbook;
    this.btnPickNationalId = btnPickNationalId;
    this.btnPickPlatePhoto = btnPickPlatePhoto;
    this.btnPickPoliceClearance = btnPickPoliceClearance;
    this.btnPickProfile = btnPickProfile;
    this.btnPickRoadworthiness = btnPickRoadworthiness;
    this.btnPickVehicle = btnPickVehicle;
    this.btnRegister = btnRegister;
    this.btnRegisterBack = btnRegisterBack;
    this.cardBajaj = cardBajaj;
    this.cardBike = cardBike;
    this.cardInsurance = cardInsurance;
    this.cardPoliceClearance = cardPoliceClearance;
    this.cardRoadworthiness = cardRoadworthiness;
    this.cardTaxi = cardTaxi;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etLicenseNo = etLicenseNo;
    this.etNationalId = etNationalId;
    this.etPlate = etPlate;
    this.etVehicleColor = etVehicleColor;
    this.etVehicleMake = etVehicleMake;
    this.imgInsurance = imgInsurance;
    this.imgLicensePhoto = imgLicensePhoto;
    this.imgLogbookPhoto = imgLogbookPhoto;
    this.imgNationalIdPhoto = imgNationalIdPhoto;
    this.imgPlatePhoto = imgPlatePhoto;
    this.imgPoliceClearance = imgPoliceClearance;
    this.imgProfilePhoto = imgProfilePhoto;
    this.imgRoadworthiness = imgRoadworthiness;
    this.imgVehiclePhoto = imgVehiclePhoto;
    this.phInsurance = phInsurance;
    this.phLicense = phLicense;
    this.phLogbook = phLogbook;
    this.phNationalId = phNationalId;
    this.phPlatePhoto = phPlatePhoto;
    this.phPoliceClearance = phPoliceClearance;
    this.phProfile = phProfile;
    this.phRoadworthiness = phRoadworthiness;
    this.phVehicle = phVehicle;
    this.sectionBikeDocs = sectionBikeDocs;
    this.sectionExtraDocs = sectionExtraDocs;
    this.toggleNationalId = toggleNationalId;
    this.togglePassport = togglePassport;
    this.tvDocsStatus = tvDocsStatus;
    this.tvIdNumberLabel = tvIdNumberLabel;
    this.tvIdentityDocLabel = tvIdentityDocLabel;
    this.tvLicenseDocLabel = tvLicenseDocLabel;
    this.tvLicenseLabel = tvLicenseLabel;
  }

  /**
   * Returns the exact view given to bind, with no wrapper around it, so this is the view to show
   * or attach when the whole layout is wanted.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. With parent null and attachToParent false, the new
   * tree takes no layout params from a container and is left detached for the caller to place.
   */
  @NonNull
  public static ActivityDriverRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null because
   * it receives the new root through addView.
   */
  @NonNull
  public static ActivityDriverRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching. With true, LayoutInflater would return parent
    // instead of the inflated root, and bind would then search and cast the wrong view. A non-null
    // parent still supplies layout params for the root here.
    View root = inflater.inflate(R.layout.activity_driver_register, parent, false);
    if (attachToParent) {
      // Only this branch touches parent, so a null parent is accepted whenever attachToParent is
      // false.
      parent.addView(root);
    }
    // A missing id surfaces from bind as a NullPointerException, and by then the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all fifty-four ids, whether inflated by this class or
   * set up elsewhere. rootView itself must be a LinearLayout, and its own id is never matched
   * because the search looks only below it.
   */
  @NonNull
  public static ActivityDriverRegisterBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing id is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the id that failed. Its only normal exit is the return at its end, so code after the
    // block runs only on failure.
    missingId: {
      // id is reassigned before each lookup so it always names the view being searched for. For
      // example, if only etEmail is absent, the twenty lookups before it succeed, id is left at
      // R.id.etEmail, and the message ends in id/etEmail.
      id = R.id.badgeInsurance;
      TextView badgeInsurance = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view below the root carries this id. break skips every later lookup,
      // so views after it are never searched for.
      if (badgeInsurance == null) {
        break missingId;
      }

      id = R.id.badgePoliceClearance;
      TextView badgePoliceClearance = ViewBindings.findChildViewById(rootView, id);
      if (badgePoliceClearance == null) {
        break missingId;
      }

      id = R.id.badgeRoadworthiness;
      TextView badgeRoadworthiness = ViewBindings.findChildViewById(rootView, id);
      if (badgeRoadworthiness == null) {
        break missingId;
      }

      id = R.id.btnPickInsurance;
      FrameLayout btnPickInsurance = ViewBindings.findChildViewById(rootView, id);
      if (btnPickInsurance == null) {
        break missingId;
      }

      id = R.id.btnPickLicense;
      FrameLayout btnPickLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnPickLicense == null) {
        break missingId;
      }

      id = R.id.btnPickLogbook;
      FrameLayout btnPickLogbook = ViewBindings.findChildViewById(rootView, id);
      if (btnPickLogbook == null) {
        break missingId;
      }

      id = R.id.btnPickNationalId;
      FrameLayout btnPickNationalId = ViewBindings.findChildViewById(rootView, id);
      if (btnPickNationalId == null) {
        break missingId;
      }

      id = R.id.btnPickPlatePhoto;
      FrameLayout btnPickPlatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPlatePhoto == null) {
        break missingId;
      }

      id = R.id.btnPickPoliceClearance;
      FrameLayout btnPickPoliceClearance = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPoliceClearance == null) {
        break missingId;
      }

      id = R.id.btnPickProfile;
      FrameLayout btnPickProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnPickProfile == null) {
        break missingId;
      }

      id = R.id.btnPickRoadworthiness;
      FrameLayout btnPickRoadworthiness = ViewBindings.findChildViewById(rootView, id);
      if (btnPickRoadworthiness == null) {
        break missingId;
      }

      id = R.id.btnPickVehicle;
      FrameLayout btnPickVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnPickVehicle == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      // As with every lookup, the result goes into a typed local. A view found under this id but
      // of an incompatible class raises ClassCastException here, not the NullPointerException at
      // the end.
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnRegisterBack;
      ImageView btnRegisterBack = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterBack == null) {
        break missingId;
      }

      id = R.id.cardBajaj;
      LinearLayout cardBajaj = ViewBindings.findChildViewById(rootView, id);
      if (cardBajaj == null) {
        break missingId;
      }

      id = R.id.cardBike;
      LinearLayout cardBike = ViewBindings.findChildViewById(rootView, id);
      if (cardBike == null) {
        break missingId;
      }

      id = R.id.cardInsurance;
      LinearLayout cardInsurance = ViewBindings.findChildViewById(rootView, id);
      if (cardInsurance == null) {
        break missingId;
      }

      id = R.id.cardPoliceClearance;
      LinearLayout cardPoliceClearance = ViewBindings.findChildViewById(rootView, id);
      if (cardPoliceClearance == null) {
        break missingId;
      }

      id = R.id.cardRoadworthiness;
      LinearLayout cardRoadworthiness = ViewBindings.findChildViewById(rootView, id);
      if (cardRoadworthiness == null) {
        break missingId;
      }

      id = R.id.cardTaxi;
      LinearLayout cardTaxi = ViewBindings.findChildViewById(rootView, id);
      if (cardTaxi == null) {
        break missingId;
      }

      // The EditText lookups follow the cards. Order matters only for which id is named when more
      // than one view is missing.
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      EditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etLicenseNo;
      EditText etLicenseNo = ViewBindings.findChildViewById(rootView, id);
      if (etLicenseNo == null) {
        break missingId;
      }

      id = R.id.etNationalId;
      EditText etNationalId = ViewBindings.findChildViewById(rootView, id);
      if (etNationalId == null) {
        break missingId;
      }

      id = R.id.etPlate;
      EditText etPlate = ViewBindings.findChildViewById(rootView, id);
      if (etPlate == null) {
        break missingId;
      }

      id = R.id.etVehicleColor;
      EditText etVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleColor == null) {
        break missingId;
      }

      id = R.id.etVehicleMake;
      EditText etVehicleMake = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleMake == null) {
        break missingId;
      }

      id = R.id.imgInsurance;
      ImageView imgInsurance = ViewBindings.findChildViewById(rootView, id);
      if (imgInsurance == null) {
        break missingId;
      }

      id = R.id.imgLicensePhoto;
      ImageView imgLicensePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgLicensePhoto == null) {
        break missingId;
      }

      id = R.id.imgLogbookPhoto;
      ImageView imgLogbookPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgLogbookPhoto == null) {
        break missingId;
      }

      id = R.id.imgNationalIdPhoto;
      ImageView imgNationalIdPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgNationalIdPhoto == null) {
        break missingId;
      }

      id = R.id.imgPlatePhoto;
      ImageView imgPlatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPlatePhoto == null) {
        break missingId;
      }

      id = R.id.imgPoliceClearance;
      ImageView imgPoliceClearance = ViewBindings.findChildViewById(rootView, id);
      if (imgPoliceClearance == null) {
        break missingId;
      }

      id = R.id.imgProfilePhoto;
      ImageView imgProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgProfilePhoto == null) {
        break missingId;
      }

      id = R.id.imgRoadworthiness;
      ImageView imgRoadworthiness = ViewBindings.findChildViewById(rootView, id);
      if (imgRoadworthiness == null) {
        break missingId;
      }

      id = R.id.imgVehiclePhoto;
      ImageView imgVehiclePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgVehiclePhoto == null) {
        break missingId;
      }

      id = R.id.phInsurance;
      LinearLayout phInsurance = ViewBindings.findChildViewById(rootView, id);
      if (phInsurance == null) {
        break missingId;
      }

      id = R.id.phLicense;
      LinearLayout phLicense = ViewBindings.findChildViewById(rootView, id);
      if (phLicense == null) {
        break missingId;
      }

      id = R.id.phLogbook;
      LinearLayout phLogbook = ViewBindings.findChildViewById(rootView, id);
      if (phLogbook == null) {
        break missingId;
      }

      id = R.id.phNationalId;
      LinearLayout phNationalId = ViewBindings.findChildViewById(rootView, id);
      if (phNationalId == null) {
        break missingId;
      }

      id = R.id.phPlatePhoto;
      LinearLayout phPlatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (phPlatePhoto == null) {
        break missingId;
      }

      id = R.id.phPoliceClearance;
      LinearLayout phPoliceClearance = ViewBindings.findChildViewById(rootView, id);
      if (phPoliceClearance == null) {
        break missingId;
      }

      id = R.id.phProfile;
      LinearLayout phProfile = ViewBindings.findChildViewById(rootView, id);
      if (phProfile == null) {
        break missingId;
      }

      id = R.id.phRoadworthiness;
      LinearLayout phRoadworthiness = ViewBindings.findChildViewById(rootView, id);
      if (phRoadworthiness == null) {
        break missingId;
      }

      id = R.id.phVehicle;
      LinearLayout phVehicle = ViewBindings.findChildViewById(rootView, id);
      if (phVehicle == null) {
        break missingId;
      }

      // Section views are looked up from the root like all the others. A bound view can move into
      // or out of a section container and still bind, as long as it stays below the root.
      id = R.id.sectionBikeDocs;
      LinearLayout sectionBikeDocs = ViewBindings.findChildViewById(rootView, id);
      if (sectionBikeDocs == null) {
        break missingId;
      }

      id = R.id.sectionExtraDocs;
      LinearLayout sectionExtraDocs = ViewBindings.findChildViewById(rootView, id);
      if (sectionExtraDocs == null) {
        break missingId;
      }

      id = R.id.toggleNationalId;
      TextView toggleNationalId = ViewBindings.findChildViewById(rootView, id);
      if (toggleNationalId == null) {
        break missingId;
      }

      id = R.id.togglePassport;
      TextView togglePassport = ViewBindings.findChildViewById(rootView, id);
      if (togglePassport == null) {
        break missingId;
      }

      id = R.id.tvDocsStatus;
      TextView tvDocsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsStatus == null) {
        break missingId;
      }

      id = R.id.tvIdNumberLabel;
      TextView tvIdNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvIdentityDocLabel;
      TextView tvIdentityDocLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityDocLabel == null) {
        break missingId;
      }

      id = R.id.tvLicenseDocLabel;
      TextView tvLicenseDocLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseDocLabel == null) {
        break missingId;
      }

      // Last lookup; getting past it means all fifty-four views exist.
      id = R.id.tvLicenseLabel;
      TextView tvLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. For a root of any other class
      // it throws ClassCastException, even though every child lookup passed.
      return new ActivityDriverRegisterBinding((LinearLayout) rootView, badgeInsurance,
          badgePoliceClearance, badgeRoadworthiness, btnPickInsurance, btnPickLicense, btnPickLogbook,
          btnPickNationalId, btnPickPlatePhoto, btnPickPoliceClearance, btnPickProfile,
          btnPickRoadworthiness, btnPickVehicle, btnRegister, btnRegisterBack, cardBajaj, cardBike,
          cardInsurance, cardPoliceClearance, cardRoadworthiness, cardTaxi, etEmail, etFullName,
          etLicenseNo, etNationalId, etPlate, etVehicleColor, etVehicleMake, imgInsurance,
          imgLicensePhoto, imgLogbookPhoto, imgNationalIdPhoto, imgPlatePhoto, imgPoliceClearance,
          imgProfilePhoto, imgRoadworthiness, imgVehiclePhoto, phInsurance, phLicense, phLogbook,
          phNationalId, phPlatePhoto, phPoliceClearance, phProfile, phRoadworthiness, phVehicle,
          sectionBikeDocs, sectionExtraDocs, toggleNationalId, togglePassport, tvDocsStatus,
          tvIdNumberLabel, tvIdentityDocLabel, tvLicenseDocLabel, tvLicenseLabel);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
