/*
 * Binds the activity_driver_reverification layout's views to fifteen final fields. Fourteen are
 * found by id under a LinearLayout root, and reverificationRoot is that root itself. Callers
 * either inflate the layout through one of the two inflate methods or hand an existing root to
 * bind. Both routes end in bind, which checks every id in declaration order and builds the binding
 * only when all are found.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

/**
 * Holds no state beyond the view references set once in the constructor; all fields are final.
 */
public final class ActivityDriverReverificationBinding {
  /**
   * Root passed to bind; the public reverificationRoot field refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnReverifyBack;

  /**
   * Declared and cast as a LinearLayout rather than a button class, so the layout must give this
   * id to a LinearLayout.
   */
  @NonNull
  public final LinearLayout btnReverifySubmit;

  @NonNull
  public final TextView checkId;

  @NonNull
  public final TextView checkLicense;

  @NonNull
  public final TextView checkName;

  @NonNull
  public final TextView checkPlate;

  @NonNull
  public final TextView checkVehicleType;

  @NonNull
  public final EditText etReverifyReason;

  @NonNull
  public final LinearLayout fieldId;

  @NonNull
  public final LinearLayout fieldLicense;

  @NonNull
  public final LinearLayout fieldName;

  @NonNull
  public final LinearLayout fieldPlate;

  @NonNull
  public final LinearLayout fieldVehicleType;

  /**
   * Alias of rootView, filled without an id lookup.
   */
  @NonNull
  public final LinearLayout reverificationRoot;

  @NonNull
  public final ProgressBar reverifyProgress;

  private ActivityDriverReverificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnReverifyBack, @NonNull LinearLayout btnReverifySubmit,
      @NonNull TextView checkId, @NonNull TextView checkLicense,
      @NonNull TextView checkName, @NonNull TextView checkPlate,
      @NonNull TextView checkVehicleType, @NonNull EditText etReverifyReason,
      @NonNull LinearLayout fieldId, @NonNull LinearLayout fieldLicense,
      @NonNull LinearLayout fieldName, @NonNull LinearLayout fieldPlate,
      @NonNull LinearLayout fieldVehicleType, @NonNull LinearLayout reverificationRoot,
      @NonNull ProgressBar reverifyProgress) {
    this.rootView = rootView;
    this.btnReverifyBack = btnReverifyBack;
    this.btnReverifySubmit = btnReverifySubmit;
    this.checkId = checkId;
    this.checkLicense = checkLicense;
    this.checkName = checkName;
    this.checkPlate = checkPlate;
    this.checkVehicleType = checkVehicleType;
    this.etReverifyReason = etReverifyReason;
    this.fieldId = fieldId;
    this.fieldLicense = fieldLicense;
    this.fieldName = fieldName;
    this.fieldPlate = fieldPlate;
    this.fieldVehicleType = fieldVehicleType;
    this.reverificationRoot = reverificationRoot;
    this.reverifyProgress = reverifyProgress;
  }

  /**
   * View-typed accessor over getRoot_2; both return rootView.
   */
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attach.
   */
  @NonNull
  public static ActivityDriverReverificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverReverificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build the root's
    // layout params for it, and the attach happens below only when asked.
    View root = inflater.inflate(R.layout.activity_driver_reverification, parent, false);
    // A true flag with a null parent reaches parent.addView, so callers asking to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and each assignment casts to the declared type, so an id on a
   * view of the wrong class raises ClassCastException rather than the missing-view error below.
   */
  @NonNull
  public static ActivityDriverReverificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnReverifyBack;
      ImageView btnReverifyBack = ViewBindings.findChildViewById(rootView, id);
      if (btnReverifyBack == null) {
        break missingId;
      }

      id = R.id.btnReverifySubmit;
      LinearLayout btnReverifySubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnReverifySubmit == null) {
        break missingId;
      }

      id = R.id.checkId;
      TextView checkId = ViewBindings.findChildViewById(rootView, id);
      if (checkId == null) {
        break missingId;
      }

      id = R.id.checkLicense;
      TextView checkLicense = ViewBindings.findChildViewById(rootView, id);
      if (checkLicense == null) {
        break missingId;
      }

      id = R.id.checkName;
      TextView checkName = ViewBindings.findChildViewById(rootView, id);
      if (checkName == null) {
        break missingId;
      }

      id = R.id.checkPlate;
      TextView checkPlate = ViewBindings.findChildViewById(rootView, id);
      if (checkPlate == null) {
        break missingId;
      }

      id = R.id.checkVehicleType;
      TextView checkVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (checkVehicleType == null) {
        break missingId;
      }

      id = R.id.etReverifyReason;
      EditText etReverifyReason = ViewBindings.findChildViewById(rootView, id);
      if (etReverifyReason == null) {
        break missingId;
      }

      id = R.id.fieldId;
      LinearLayout fieldId = ViewBindings.findChildViewById(rootView, id);
      if (fieldId == null) {
        break missingId;
      }

      id = R.id.fieldLicense;
      LinearLayout fieldLicense = ViewBindings.findChildViewById(rootView, id);
      if (fieldLicense == null) {
        break missingId;
      }

      id = R.id.fieldName;
      LinearLayout fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.fieldPlate;
      LinearLayout fieldPlate = ViewBindings.findChildViewById(rootView, id);
      if (fieldPlate == null) {
        break missingId;
      }

      id = R.id.fieldVehicleType;
      LinearLayout fieldVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (fieldVehicleType == null) {
        break missingId;
      }

      // Reached only after thirteen lookups succeed; a non-LinearLayout root throws
      // ClassCastException here, while a missing id earlier in the list throws the missing-view
      // error first.
      LinearLayout reverificationRoot = (LinearLayout) rootView;

      // Looked up after the root cast, so it is checked last even though the cast needs no id.
      id = R.id.reverifyProgress;
      ProgressBar reverifyProgress = ViewBindings.findChildViewById(rootView, id);
      if (reverifyProgress == null) {
        break missingId;
      }

      return new ActivityDriverReverificationBinding((LinearLayout) rootView, btnReverifyBack,
          btnReverifySubmit, checkId, checkLicense, checkName, checkPlate, checkVehicleType,
          etReverifyReason, fieldId, fieldLicense, fieldName, fieldPlate, fieldVehicleType,
          reverificationRoot, reverifyProgress);
    }
    // e.g. with fieldName absent, the eleventh lookup breaks with id set to R.id.fieldName, and
    // fieldPlate, fieldVehicleType and reverifyProgress are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:id/entry name, so the message identifies the exact
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
