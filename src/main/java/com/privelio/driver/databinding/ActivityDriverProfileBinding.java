/*
 * Wraps the activity_driver_profile layout so callers reach its views through typed fields instead
 * of repeated lookups. A caller either uses one of the inflate methods, which hands the new view
 * tree to bind, or passes an existing tree straight to bind. bind looks up each required child by
 * ID in a fixed order, and it calls the private constructor only after every lookup succeeds. A
 * returned instance therefore always has its root and all seventeen child-view fields set. If any
 * child is absent, no instance is created and a NullPointerException naming that ID is thrown
 * instead.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances are immutable holders: every field is final and assigned once in the constructor, so a
 * binding keeps referring to the views it was built with.
 */
public final class ActivityDriverProfileBinding {
  /**
   * Top view of the layout, kept private and exposed only through getRoot; it is typed as
   * FrameLayout because bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final ImageView btnProfileBack;

  @NonNull
  public final AppCompatButton btnRequestChange;

  @NonNull
  public final LinearLayout contentColumn;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final LinearLayout rowAiChat;

  @NonNull
  public final LinearLayout rowSettings;

  @NonNull
  public final LinearLayout rowSupport;

  @NonNull
  public final TextView tvProfileInitial;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfilePhone;

  @NonNull
  public final TextView tvProfilePlate;

  @NonNull
  public final TextView tvProfileRating;

  @NonNull
  public final TextView tvProfileTotalRides;

  @NonNull
  public final TextView tvProfileVehicleType;

  @NonNull
  public final TextView tvProfileVersion;

  @NonNull
  public final TextView tvVerifiedName;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed its null check.
   */
  private ActivityDriverProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnLogout, @NonNull ImageView btnProfileBack,
      @NonNull AppCompatButton btnRequestChange, @NonNull LinearLayout contentColumn,
      @NonNull ImageView ivProfilePhoto, @NonNull LinearLayout rowAiChat,
      @NonNull LinearLayout rowSettings, @NonNull LinearLayout rowSupport,
      @NonNull TextView tvProfileInitial, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfilePhone, @NonNull TextView tvProfilePlate,
      @NonNull TextView tvProfileRating, @NonNull TextView tvProfileTotalRides,
      @NonNull TextView tvProfileVehicleType, @NonNull TextView tvProfileVersion,
      @NonNull TextView tvVerifiedName) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnProfileBack = btnProfileBack;
    this.btnRequestChange = btnRequestChange;
    this.contentColumn = contentColumn;
    this.ivProfilePhoto = ivProfilePhoto;
    this.rowAiChat = rowAiChat;
    this.rowSettings = rowSettings;
    this.rowSupport = rowSupport;
    this.tvProfileInitial = tvProfileInitial;
    this.tvProfileName = tvProfileName;
    this.tvProfilePhone = tvProfilePhone;
    this.tvProfilePlate = tvProfilePlate;
    this.tvProfileRating = tvProfileRating;
    this.tvProfileTotalRides = tvProfileTotalRides;
    this.tvProfileVehicleType = tvProfileVehicleType;
    this.tvProfileVersion = tvProfileVersion;
    this.tvVerifiedName = tvVerifiedName;
  }

  /**
   * Returns the same object that bind received as its root, not a child or a copy.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityDriverProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachToRoot true it would return
    // parent instead of the layout's own root, and bind needs the layout root; attachment is then
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_driver_profile, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message below reports.
    int id;
    // Each lookup breaks out of this block at the first missing view, so reaching the code after
    // the block always means a failure, while success returns from inside it.
    missingId: {
      id = R.id.btnLogout;
      // Searches under rootView for the ID and yields null when nothing matches. The checks run in
      // declaration order, so if btnLogout exists but btnProfileBack does not, id equals
      // R.id.btnProfileBack at the break and later views are never checked.
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnProfileBack;
      ImageView btnProfileBack = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileBack == null) {
        break missingId;
      }

      id = R.id.btnRequestChange;
      AppCompatButton btnRequestChange = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestChange == null) {
        break missingId;
      }

      id = R.id.contentColumn;
      LinearLayout contentColumn = ViewBindings.findChildViewById(rootView, id);
      if (contentColumn == null) {
        break missingId;
      }

      id = R.id.ivProfilePhoto;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.rowAiChat;
      LinearLayout rowAiChat = ViewBindings.findChildViewById(rootView, id);
      if (rowAiChat == null) {
        break missingId;
      }

      id = R.id.rowSettings;
      LinearLayout rowSettings = ViewBindings.findChildViewById(rootView, id);
      if (rowSettings == null) {
        break missingId;
      }

      id = R.id.rowSupport;
      LinearLayout rowSupport = ViewBindings.findChildViewById(rootView, id);
      if (rowSupport == null) {
        break missingId;
      }

      id = R.id.tvProfileInitial;
      TextView tvProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitial == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfilePhone;
      TextView tvProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePhone == null) {
        break missingId;
      }

      id = R.id.tvProfilePlate;
      TextView tvProfilePlate = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePlate == null) {
        break missingId;
      }

      id = R.id.tvProfileRating;
      TextView tvProfileRating = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRating == null) {
        break missingId;
      }

      id = R.id.tvProfileTotalRides;
      TextView tvProfileTotalRides = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTotalRides == null) {
        break missingId;
      }

      id = R.id.tvProfileVehicleType;
      TextView tvProfileVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileVehicleType == null) {
        break missingId;
      }

      id = R.id.tvProfileVersion;
      TextView tvProfileVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileVersion == null) {
        break missingId;
      }

      id = R.id.tvVerifiedName;
      TextView tvVerifiedName = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedName == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout; any other root type makes this line
      // throw ClassCastException even though every child was found.
      return new ActivityDriverProfileBinding((FrameLayout) rootView, btnLogout, btnProfileBack,
          btnRequestChange, contentColumn, ivProfilePhoto, rowAiChat, rowSettings, rowSupport,
          tvProfileInitial, tvProfileName, tvProfilePhone, tvProfilePlate, tvProfileRating,
          tvProfileTotalRides, tvProfileVehicleType, tvProfileVersion, tvVerifiedName);
    }
    // getResourceName turns the integer ID into its full name of the form package:type/entry, so
    // the message names the missing view readably rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
