/*
 * Binds the activity_driver_settings layout's thirteen id-bearing views, among them six
 * LinearLayouts and three SwitchCompat toggles, to final fields under a LinearLayout root.
 * Inflating and binding an existing root both go through bind, which resolves the ids one by one
 * in declaration order. The first absent id ends the search and is reported by resource name;
 * otherwise the private constructor stores all thirteen.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

/**
 * Instances are immutable: every view reference is final and assigned once in the private
 * constructor.
 */
public final class ActivityDriverSettingsBinding {
  /**
   * Reachable only via getRoot and getRoot_2; no public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSettingsBack;

  @NonNull
  public final LinearLayout rowAccount;

  @NonNull
  public final LinearLayout rowLanguage;

  @NonNull
  public final LinearLayout rowPrivacy;

  @NonNull
  public final LinearLayout rowTerms;

  @NonNull
  public final LinearLayout rowTheme;

  @NonNull
  public final LinearLayout settingsHeader;

  /**
   * The three SwitchCompat fields must be SwitchCompat or a subclass in the layout, since bind
   * casts each lookup to that type.
   */
  @NonNull
  public final SwitchCompat switchCrashReports;

  @NonNull
  public final SwitchCompat switchEarningsNotifications;

  @NonNull
  public final SwitchCompat switchRideNotifications;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvCurrentTheme;

  @NonNull
  public final TextView tvSettingsVersion;

  private ActivityDriverSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSettingsBack, @NonNull LinearLayout rowAccount,
      @NonNull LinearLayout rowLanguage, @NonNull LinearLayout rowPrivacy,
      @NonNull LinearLayout rowTerms, @NonNull LinearLayout rowTheme,
      @NonNull LinearLayout settingsHeader, @NonNull SwitchCompat switchCrashReports,
      @NonNull SwitchCompat switchEarningsNotifications,
      @NonNull SwitchCompat switchRideNotifications,
      @NonNull TextView tvCurrentLanguage, @NonNull TextView tvCurrentTheme,
      @NonNull TextView tvSettingsVersion) {
    this.rootView = rootView;
    this.btnSettingsBack = btnSettingsBack;
    this.rowAccount = rowAccount;
    this.rowLanguage = rowLanguage;
    this.rowPrivacy = rowPrivacy;
    this.rowTerms = rowTerms;
    this.rowTheme = rowTheme;
    this.settingsHeader = settingsHeader;
    this.switchCrashReports = switchCrashReports;
    this.switchEarningsNotifications = switchEarningsNotifications;
    this.switchRideNotifications = switchRideNotifications;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvCurrentTheme = tvCurrentTheme;
    this.tvSettingsVersion = tvSettingsVersion;
  }

  /**
   * Returns rootView through getRoot_2, typed as View.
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
   * No parent and no attach: the root comes back detached, with layout params not derived from any
   * parent.
   */
  @NonNull
  public static ActivityDriverSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false; parent, when given, only shapes the root's layout params until the
    // addView below.
    View root = inflater.inflate(R.layout.activity_driver_settings, parent, false);
    // Requesting an attach requires a non-null parent, since the flag leads straight to
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the attach, so if an id is missing the exception is thrown with the root already
    // in parent.
    return bind(root);
  }

  /**
   * A view found under an id but of another class fails the implicit cast with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static ActivityDriverSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnSettingsBack;
      ImageView btnSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsBack == null) {
        break missingId;
      }

      id = R.id.rowAccount;
      LinearLayout rowAccount = ViewBindings.findChildViewById(rootView, id);
      if (rowAccount == null) {
        break missingId;
      }

      id = R.id.rowLanguage;
      LinearLayout rowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguage == null) {
        break missingId;
      }

      id = R.id.rowPrivacy;
      LinearLayout rowPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rowPrivacy == null) {
        break missingId;
      }

      id = R.id.rowTerms;
      LinearLayout rowTerms = ViewBindings.findChildViewById(rootView, id);
      if (rowTerms == null) {
        break missingId;
      }

      id = R.id.rowTheme;
      LinearLayout rowTheme = ViewBindings.findChildViewById(rootView, id);
      if (rowTheme == null) {
        break missingId;
      }

      id = R.id.settingsHeader;
      LinearLayout settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.switchCrashReports;
      SwitchCompat switchCrashReports = ViewBindings.findChildViewById(rootView, id);
      if (switchCrashReports == null) {
        break missingId;
      }

      id = R.id.switchEarningsNotifications;
      SwitchCompat switchEarningsNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchEarningsNotifications == null) {
        break missingId;
      }

      id = R.id.switchRideNotifications;
      SwitchCompat switchRideNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchRideNotifications == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tvCurrentTheme;
      TextView tvCurrentTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTheme == null) {
        break missingId;
      }

      id = R.id.tvSettingsVersion;
      TextView tvSettingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsVersion == null) {
        break missingId;
      }

      // The root is cast only once all thirteen lookups pass, so any missing id is reported before
      // a non-LinearLayout root fails this cast.
      return new ActivityDriverSettingsBinding((LinearLayout) rootView, btnSettingsBack, rowAccount,
          rowLanguage, rowPrivacy, rowTerms, rowTheme, settingsHeader, switchCrashReports,
          switchEarningsNotifications, switchRideNotifications, tvCurrentLanguage, tvCurrentTheme,
          tvSettingsVersion);
    }
    // e.g. with switchRideNotifications absent, the tenth lookup breaks with id set to
    // R.id.switchRideNotifications, and the three TextView ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:id/entry name, which the message ends with.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
