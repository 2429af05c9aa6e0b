/*
 * Binds the activity_driver_ride layout's twelve id-bearing views, including four separate otpBox
 * EditText fields, to final fields under a LinearLayout root. The inflate overloads create and
 * optionally attach the tree, then delegate to bind. bind resolves the twelve ids in a fixed order
 * and throws at the first absent one; the private constructor only stores what bind found.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class ActivityDriverRideBinding {
  /**
   * No public field aliases this root; it is reachable only through getRoot and getRoot_2.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCallRider;

  @NonNull
  public final AppCompatButton btnPrimary;

  @NonNull
  public final AppCompatButton btnStartTrip;

  /**
   * Each of the four otpBox fields is bound to its own id and looked up separately, so a layout
   * lacking any one of them fails bind.
   */
  @NonNull
  public final EditText otpBox1;

  @NonNull
  public final EditText otpBox2;

  @NonNull
  public final EditText otpBox3;

  @NonNull
  public final EditText otpBox4;

  @NonNull
  public final LinearLayout sectionOtp;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvPickup;

  @NonNull
  public final TextView tvRideState;

  private ActivityDriverRideBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCallRider, @NonNull AppCompatButton btnPrimary,
      @NonNull AppCompatButton btnStartTrip, @NonNull EditText otpBox1,
      @NonNull EditText otpBox2, @NonNull EditText otpBox3, @NonNull EditText otpBox4,
      @NonNull LinearLayout sectionOtp, @NonNull TextView tvDestination,
      @NonNull TextView tvFare, @NonNull TextView tvPickup,
      @NonNull TextView tvRideState) {
    this.rootView = rootView;
    this.btnCallRider = btnCallRider;
    this.btnPrimary = btnPrimary;
    this.btnStartTrip = btnStartTrip;
    this.otpBox1 = otpBox1;
    this.otpBox2 = otpBox2;
    this.otpBox3 = otpBox3;
    this.otpBox4 = otpBox4;
    this.sectionOtp = sectionOtp;
    this.tvDestination = tvDestination;
    this.tvFare = tvFare;
    this.tvPickup = tvPickup;
    this.tvRideState = tvRideState;
  }

  /**
   * Same object as getRoot_2, returned as a plain View.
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
   * Delegates with a null parent and no attach, so the returned root has no parent.
   */
  @NonNull
  public static ActivityDriverRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it inform the root's layout params without adding the
    // root yet; the add below happens only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind follows the optional attach, a failed lookup still leaves the root inside
    // parent.
    return bind(root);
  }

  /**
   * Every result is cast to the field's declared type, so a wrong view class at an id throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityDriverRideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnCallRider;
      AppCompatButton btnCallRider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallRider == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      AppCompatButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnStartTrip;
      AppCompatButton btnStartTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrip == null) {
        break missingId;
      }

      id = R.id.otpBox1;
      EditText otpBox1 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox1 == null) {
        break missingId;
      }

      id = R.id.otpBox2;
      EditText otpBox2 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox2 == null) {
        break missingId;
      }

      id = R.id.otpBox3;
      EditText otpBox3 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox3 == null) {
        break missingId;
      }

      id = R.id.otpBox4;
      EditText otpBox4 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox4 == null) {
        break missingId;
      }

      id = R.id.sectionOtp;
      LinearLayout sectionOtp = ViewBindings.findChildViewById(rootView, id);
      if (sectionOtp == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvRideState;
      TextView tvRideState = ViewBindings.findChildViewById(rootView, id);
      if (tvRideState == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups pass, so a missing id is always
      // reported before a root of the wrong type.
      return new ActivityDriverRideBinding((LinearLayout) rootView, btnCallRider, btnPrimary,
          btnStartTrip, otpBox1, otpBox2, otpBox3, otpBox4, sectionOtp, tvDestination, tvFare,
          tvPickup, tvRideState);
    }
    // e.g. with otpBox3 absent, the sixth lookup breaks, id holds R.id.otpBox3, and otpBox4
    // through tvRideState are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full package:id/entry resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
