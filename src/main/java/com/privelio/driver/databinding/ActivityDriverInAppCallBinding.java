/*
 * Ties the activity_driver_in_app_call layout, whose root is a LinearLayout, to 14 typed fields.
 * inflate builds the tree and bind finds each child by ID under the root, then the private
 * constructor stores them. The first missing ID aborts binding with a NullPointerException that
 * names it.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

/**
 * Only bind creates instances, so each of the 14 public fields is non-null on any existing object.
 */
public final class ActivityDriverInAppCallBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCallAccept;

  @NonNull
  public final AppCompatButton btnCallDecline;

  /**
   * btnCallEnd, btnCallMute and btnCallSpeaker are typed as FrameLayout, not buttons. The layout
   * must declare them with a compatible class, or bind fails with ClassCastException when
   * assigning them.
   */
  @NonNull
  public final FrameLayout btnCallEnd;

  @NonNull
  public final FrameLayout btnCallMute;

  @NonNull
  public final FrameLayout btnCallSpeaker;

  @NonNull
  public final LinearLayout layoutDriverActiveControls;

  @NonNull
  public final LinearLayout layoutDriverIncomingControls;

  /**
   * The three pulseRing views are plain View, so only base View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View pulseRing1;

  @NonNull
  public final View pulseRing2;

  @NonNull
  public final View pulseRing3;

  @NonNull
  public final TextView tvCallAvatar;

  @NonNull
  public final TextView tvCallDuration;

  @NonNull
  public final TextView tvCallRiderName;

  @NonNull
  public final TextView tvCallStatus;

  /**
   * Private; arguments follow the lookup order in bind and are stored unchanged.
   */
  private ActivityDriverInAppCallBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCallAccept, @NonNull AppCompatButton btnCallDecline,
      @NonNull FrameLayout btnCallEnd, @NonNull FrameLayout btnCallMute,
      @NonNull FrameLayout btnCallSpeaker, @NonNull LinearLayout layoutDriverActiveControls,
      @NonNull LinearLayout layoutDriverIncomingControls, @NonNull View pulseRing1,
      @NonNull View pulseRing2, @NonNull View pulseRing3, @NonNull TextView tvCallAvatar,
      @NonNull TextView tvCallDuration, @NonNull TextView tvCallRiderName,
      @NonNull TextView tvCallStatus) {
    this.rootView = rootView;
    this.btnCallAccept = btnCallAccept;
    this.btnCallDecline = btnCallDecline;
    this.btnCallEnd = btnCallEnd;
    this.btnCallMute = btnCallMute;
    this.btnCallSpeaker = btnCallSpeaker;
    this.layoutDriverActiveControls = layoutDriverActiveControls;
    this.layoutDriverIncomingControls = layoutDriverIncomingControls;
    this.pulseRing1 = pulseRing1;
    this.pulseRing2 = pulseRing2;
    this.pulseRing3 = pulseRing3;
    this.tvCallAvatar = tvCallAvatar;
    this.tvCallDuration = tvCallDuration;
    this.tvCallRiderName = tvCallRiderName;
    this.tvCallStatus = tvCallStatus;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both accessors return the same LinearLayout.
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverInAppCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverInAppCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root rather than the parent;
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.activity_driver_in_app_call, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverInAppCallBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // Example: if pulseRing2 were absent, the first eight lookups succeed, id is left at
    // R.id.pulseRing2, and the break skips the constructor to reach the throw; any later missing
    // IDs go unreported.
    missingId: {
      id = R.id.btnCallAccept;
      // findChildViewById searches beneath rootView, so a root carrying one of these IDs does not
      // satisfy the lookup.
      AppCompatButton btnCallAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnCallAccept == null) {
        break missingId;
      }

      id = R.id.btnCallDecline;
      AppCompatButton btnCallDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnCallDecline == null) {
        break missingId;
      }

      id = R.id.btnCallEnd;
      FrameLayout btnCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnCallEnd == null) {
        break missingId;
      }

      id = R.id.btnCallMute;
      FrameLayout btnCallMute = ViewBindings.findChildViewById(rootView, id);
      if (btnCallMute == null) {
        break missingId;
      }

      id = R.id.btnCallSpeaker;
      FrameLayout btnCallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSpeaker == null) {
        break missingId;
      }

      id = R.id.layoutDriverActiveControls;
      LinearLayout layoutDriverActiveControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriverActiveControls == null) {
        break missingId;
      }

      id = R.id.layoutDriverIncomingControls;
      LinearLayout layoutDriverIncomingControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriverIncomingControls == null) {
        break missingId;
      }

      id = R.id.pulseRing1;
      View pulseRing1 = ViewBindings.findChildViewById(rootView, id);
      if (pulseRing1 == null) {
        break missingId;
      }

      id = R.id.pulseRing2;
      View pulseRing2 = ViewBindings.findChildViewById(rootView, id);
      if (pulseRing2 == null) {
        break missingId;
      }

      id = R.id.pulseRing3;
      View pulseRing3 = ViewBindings.findChildViewById(rootView, id);
      if (pulseRing3 == null) {
        break missingId;
      }

      id = R.id.tvCallAvatar;
      TextView tvCallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAvatar == null) {
        break missingId;
      }

      id = R.id.tvCallDuration;
      TextView tvCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCallDuration == null) {
        break missingId;
      }

      id = R.id.tvCallRiderName;
      TextView tvCallRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallRiderName == null) {
        break missingId;
      }

      id = R.id.tvCallStatus;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityDriverInAppCallBinding((LinearLayout) rootView, btnCallAccept,
          btnCallDecline, btnCallEnd, btnCallMute, btnCallSpeaker, layoutDriverActiveControls,
          layoutDriverIncomingControls, pulseRing1, pulseRing2, pulseRing3, tvCallAvatar,
          tvCallDuration, tvCallRiderName, tvCallStatus);
    }
    // getResourceName gives the readable package:type/entry name for the ID left over from the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
