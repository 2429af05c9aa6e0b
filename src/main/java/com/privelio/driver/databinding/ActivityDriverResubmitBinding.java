/*
 * Binds the views of the activity_driver_resubmit layout to final fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child id in a fixed
 * order and either returns a binding or throws, naming the first id it could not find. Instances
 * come only from bind, since the constructor is private.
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
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;
import com.privelio.driver.core.ui.ShimmerLayout;
import com.privelio.driver.core.ui.StateView;

public final class ActivityDriverResubmitBinding {
  /**
   * Same object the caller passed to bind, cast to LinearLayout; getRoot and getRoot_2 both return
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearStartFresh;

  @NonNull
  public final AppCompatButton btnResubmit;

  @NonNull
  public final ImageView btnResubmitBack;

  @NonNull
  public final LinearLayout resubmitDocsContainer;

  @NonNull
  public final TextView resubmitLoading;

  /**
   * Not a separate child: bind fills it by casting the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout resubmitRoot;

  @NonNull
  public final ShimmerLayout resubmitSkeleton;

  @NonNull
  public final StateView resubmitState;

  @NonNull
  public final TextView resubmitStatusBanner;

  private ActivityDriverResubmitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClearStartFresh, @NonNull AppCompatButton btnResubmit,
      @NonNull ImageView btnResubmitBack, @NonNull LinearLayout resubmitDocsContainer,
      @NonNull TextView resubmitLoading, @NonNull LinearLayout resubmitRoot,
      @NonNull ShimmerLayout resubmitSkeleton, @NonNull StateView resubmitState,
      @NonNull TextView resubmitStatusBanner) {
    this.rootView = rootView;
    this.btnClearStartFresh = btnClearStartFresh;
    this.btnResubmit = btnResubmit;
    this.btnResubmitBack = btnResubmitBack;
    this.resubmitDocsContainer = resubmitDocsContainer;
    this.resubmitLoading = resubmitLoading;
    this.resubmitRoot = resubmitRoot;
    this.resubmitSkeleton = resubmitSkeleton;
    this.resubmitState = resubmitState;
    this.resubmitStatusBanner = resubmitStatusBanner;
  }

  /**
   * Returns the same view as getRoot_2, typed as a plain View.
   */
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverResubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static ActivityDriverResubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent lets the inflater derive layout
    // params from it; the explicit addView below then attaches only on request.
    View root = inflater.inflate(R.layout.activity_driver_resubmit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Each lookup's result is cast to the type declared for it, so an id found on a view of another
   * class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityDriverResubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnClearStartFresh;
      TextView btnClearStartFresh = ViewBindings.findChildViewById(rootView, id);
      if (btnClearStartFresh == null) {
        break missingId;
      }

      id = R.id.btnResubmit;
      AppCompatButton btnResubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnResubmit == null) {
        break missingId;
      }

      id = R.id.btnResubmitBack;
      ImageView btnResubmitBack = ViewBindings.findChildViewById(rootView, id);
      if (btnResubmitBack == null) {
        break missingId;
      }

      id = R.id.resubmitDocsContainer;
      LinearLayout resubmitDocsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resubmitDocsContainer == null) {
        break missingId;
      }

      id = R.id.resubmitLoading;
      TextView resubmitLoading = ViewBindings.findChildViewById(rootView, id);
      if (resubmitLoading == null) {
        break missingId;
      }

      // The root needs no id lookup; if it is not a LinearLayout this cast throws, but only after
      // the five lookups above succeed.
      LinearLayout resubmitRoot = (LinearLayout) rootView;

      id = R.id.resubmitSkeleton;
      ShimmerLayout resubmitSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (resubmitSkeleton == null) {
        break missingId;
      }

      id = R.id.resubmitState;
      StateView resubmitState = ViewBindings.findChildViewById(rootView, id);
      if (resubmitState == null) {
        break missingId;
      }

      id = R.id.resubmitStatusBanner;
      TextView resubmitStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (resubmitStatusBanner == null) {
        break missingId;
      }

      return new ActivityDriverResubmitBinding((LinearLayout) rootView, btnClearStartFresh,
          btnResubmit, btnResubmitBack, resubmitDocsContainer, resubmitLoading, resubmitRoot,
          resubmitSkeleton, resubmitState, resubmitStatusBanner);
    }
    // Reached only through a break: e.g. with resubmitLoading absent, the fifth lookup breaks, id
    // is R.id.resubmitLoading, and resubmitSkeleton onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
