/*
 * Holds direct, typed references to every view the activity_driver_account_settings layout must
 * contain, so callers use fields instead of repeated id lookups. Callers get an instance from one
 * of the inflate overloads, which build the view tree and pass its root to bind, or call bind
 * themselves on a tree that is already inflated. bind finds each required child by id and either
 * builds the binding with all of them or throws, naming the first id it could not find. Every view
 * field is final and set only in the private constructor, so a binding never changes which views
 * it points at.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class ActivityDriverAccountSettingsBinding {
  /**
   * The inflated layout root, reachable from outside only through getRoot; it is typed as
   * LinearLayout because bind casts the root to that type before constructing the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountLoading;

  @NonNull
  public final ImageView btnAccountBack;

  @NonNull
  public final AppCompatButton btnDeleteAccount;

  @NonNull
  public final AppCompatButton btnRequestChanges;

  /**
   * Typed as the AppCompat SwitchCompat rather than the framework Switch, so checked-state and
   * listener calls go through the AppCompat class.
   */
  @NonNull
  public final SwitchCompat swEmailNotifs;

  @NonNull
  public final TextView tvAccountDriverId;

  @NonNull
  public final TextView tvAccountInitials;

  @NonNull
  public final TextView tvAccountJoinDate;

  @NonNull
  public final TextView tvAccountLockedId;

  @NonNull
  public final TextView tvAccountLockedLicense;

  @NonNull
  public final TextView tvAccountLockedName;

  @NonNull
  public final TextView tvAccountLockedPlate;

  @NonNull
  public final TextView tvAccountLockedVehicleType;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountPhone;

  @NonNull
  public final TextView tvAccountRating;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvAccountTrips;

  @NonNull
  public final TextView tvEmailNotifsSubtitle;

  /**
   * Only stores references and checks nothing; the non-null guarantee on each field comes from
   * bind, which returns only after every lookup has succeeded. Keeping it private means inflate
   * and bind are the only ways to obtain a binding.
   */
  private ActivityDriverAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountLoading, @NonNull ImageView btnAccountBack,
      @NonNull AppCompatButton btnDeleteAccount, @NonNull AppCompatButton btnRequestChanges,
      @NonNull SwitchCompat swEmailNotifs, @NonNull TextView tvAccountDriverId,
      @NonNull TextView tvAccountInitials, @NonNull TextView tvAccountJoinDate,
      @NonNull TextView tvAccountLockedId, @NonNull TextView tvAccountLockedLicense,
      @NonNull TextView tvAccountLockedName, @NonNull TextView tvAccountLockedPlate,
      @NonNull TextView tvAccountLockedVehicleType, @NonNull TextView tvAccountName,
      @NonNull TextView tvAccountPhone, @NonNull TextView tvAccountRating,
      @NonNull TextView tvAccountStatus, @NonNull TextView tvAccountTrips,
      @NonNull TextView tvEmailNotifsSubtitle) {
    this.rootView = rootView;
    this.accountLoading = accountLoading;
    this.btnAccountBack = btnAccountBack;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnRequestChanges = btnRequestChanges;
    this.swEmailNotifs = swEmailNotifs;
    this.tvAccountDriverId = tvAccountDriverId;
    this.tvAccountInitials = tvAccountInitials;
    this.tvAccountJoinDate = tvAccountJoinDate;
    this.tvAccountLockedId = tvAccountLockedId;
    this.tvAccountLockedLicense = tvAccountLockedLicense;
    this.tvAccountLockedName = tvAccountLockedName;
    this.tvAccountLockedPlate = tvAccountLockedPlate;
    this.tvAccountLockedVehicleType = tvAccountLockedVehicleType;
    this.tvAccountName = tvAccountName;
    this.tvAccountPhone = tvAccountPhone;
    this.tvAccountRating = tvAccountRating;
    this.tvAccountStatus = tvAccountStatus;
    this.tvAccountTrips = tvAccountTrips;
    this.tvEmailNotifsSubtitle = tvEmailNotifsSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no layout params generated
   * from a parent and the caller must place it in the hierarchy itself.
   */
  @NonNull
  public static ActivityDriverAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent. The parent is still passed so the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.activity_driver_account_settings, parent, false);
    // Attaching is done by hand instead of by the inflater; passing true requires a non-null
    // parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDriverAccountSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break; only a
    // pass in which every lookup succeeds reaches the return inside the block.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if tvAccountPhone is absent, id equals R.id.tvAccountPhone when control leaves
      // the block. Lookups run in this fixed order, and only the first missing id is reported.
      id = R.id.accountLoading;
      // findChildViewById returns null when no view under rootView has the id, and that null is
      // what sends control to the error path.
      LinearLayout accountLoading = ViewBindings.findChildViewById(rootView, id);
      if (accountLoading == null) {
        break missingId;
      }

      id = R.id.btnAccountBack;
      ImageView btnAccountBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountBack == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      AppCompatButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btnRequestChanges;
      AppCompatButton btnRequestChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestChanges == null) {
        break missingId;
      }

      id = R.id.swEmailNotifs;
      SwitchCompat swEmailNotifs = ViewBindings.findChildViewById(rootView, id);
      if (swEmailNotifs == null) {
        break missingId;
      }

      id = R.id.tvAccountDriverId;
      TextView tvAccountDriverId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDriverId == null) {
        break missingId;
      }

      id = R.id.tvAccountInitials;
      TextView tvAccountInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInitials == null) {
        break missingId;
      }

      id = R.id.tvAccountJoinDate;
      TextView tvAccountJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountJoinDate == null) {
        break missingId;
      }

      id = R.id.tvAccountLockedId;
      TextView tvAccountLockedId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLockedId == null) {
        break missingId;
      }

      id = R.id.tvAccountLockedLicense;
      TextView tvAccountLockedLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLockedLicense == null) {
        break missingId;
      }

      id = R.id.tvAccountLockedName;
      TextView tvAccountLockedName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLockedName == null) {
        break missingId;
      }

      id = R.id.tvAccountLockedPlate;
      TextView tvAccountLockedPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLockedPlate == null) {
        break missingId;
      }

      id = R.id.tvAccountLockedVehicleType;
      TextView tvAccountLockedVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLockedVehicleType == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAccountPhone;
      TextView tvAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPhone == null) {
        break missingId;
      }

      id = R.id.tvAccountRating;
      TextView tvAccountRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRating == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvAccountTrips;
      TextView tvAccountTrips = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTrips == null) {
        break missingId;
      }

      id = R.id.tvEmailNotifsSubtitle;
      TextView tvEmailNotifsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotifsSubtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with
      // ClassCastException, and only after every child lookup has succeeded.
      return new ActivityDriverAccountSettingsBinding((LinearLayout) rootView, accountLoading,
          btnAccountBack, btnDeleteAccount, btnRequestChanges, swEmailNotifs, tvAccountDriverId,
          tvAccountInitials, tvAccountJoinDate, tvAccountLockedId, tvAccountLockedLicense,
          tvAccountLockedName, tvAccountLockedPlate, tvAccountLockedVehicleType, tvAccountName,
          tvAccountPhone, tvAccountRating, tvAccountStatus, tvAccountTrips, tvEmailNotifsSubtitle);
    }
    // Converts the numeric id to its resource name, such as com.privelio.driver:id/tvAccountPhone, so
    // the message points at the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
