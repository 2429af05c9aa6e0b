/*
 * Collects typed references to the views of the activity_driver_earnings layout, whose root is a
 * FrameLayout. Callers get an instance from one of the inflate overloads or from bind on an
 * existing tree. bind looks up every required child in a fixed order and throws with the name of
 * the first id it cannot find, so a returned binding has all fields set. The fields cover separate
 * loading, error and content containers, plus the labels and list inside the content.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;
import com.privelio.driver.core.ui.ShimmerLayout;

public final class ActivityDriverEarningsBinding {
  /**
   * Typed FrameLayout because bind casts the inflated root to that type; a layout with a different
   * root type fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnEarningsBack;

  @NonNull
  public final AppCompatButton btnEarningsRetry;

  /**
   * Declared and looked up as a TextView, so only TextView and View methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView btnPayCommissionMomo;

  @NonNull
  public final LinearLayout contentColumn;

  @NonNull
  public final NestedScrollView earningsContent;

  @NonNull
  public final LinearLayout earningsError;

  /**
   * A project ShimmerLayout from the core ui package; the lookup's generic return is assigned to
   * this type, so a different view class under this id fails with ClassCastException when it is
   * assigned.
   */
  @NonNull
  public final ShimmerLayout earningsLoading;

  @NonNull
  public final RecyclerView rvTrips;

  @NonNull
  public final TextView tvCommissionOwed;

  @NonNull
  public final TextView tvEarningsToday;

  /**
   * Declared and looked up as a LinearLayout, so it exposes container methods rather than TextView
   * ones.
   */
  @NonNull
  public final LinearLayout tvEarningsTripsEmpty;

  @NonNull
  public final TextView tvEarningsWeek;

  @NonNull
  public final TextView tvTripsToday;

  @NonNull
  public final TextView tvTripsWeek;

  private ActivityDriverEarningsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnEarningsBack, @NonNull AppCompatButton btnEarningsRetry,
      @NonNull TextView btnPayCommissionMomo, @NonNull LinearLayout contentColumn,
      @NonNull NestedScrollView earningsContent, @NonNull LinearLayout earningsError,
      @NonNull ShimmerLayout earningsLoading, @NonNull RecyclerView rvTrips,
      @NonNull TextView tvCommissionOwed, @NonNull TextView tvEarningsToday,
      @NonNull LinearLayout tvEarningsTripsEmpty, @NonNull TextView tvEarningsWeek,
      @NonNull TextView tvTripsToday, @NonNull TextView tvTripsWeek) {
    this.rootView = rootView;
    this.btnEarningsBack = btnEarningsBack;
    this.btnEarningsRetry = btnEarningsRetry;
    this.btnPayCommissionMomo = btnPayCommissionMomo;
    this.contentColumn = contentColumn;
    this.earningsContent = earningsContent;
    this.earningsError = earningsError;
    this.earningsLoading = earningsLoading;
    this.rvTrips = rvTrips;
    this.tvCommissionOwed = tvCommissionOwed;
    this.tvEarningsToday = tvEarningsToday;
    this.tvEarningsTripsEmpty = tvEarningsTripsEmpty;
    this.tvEarningsWeek = tvEarningsWeek;
    this.tvTripsToday = tvTripsToday;
    this.tvTripsWeek = tvTripsWeek;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching; the caller places
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself; parent, when
    // given, supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_driver_earnings, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverEarningsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below stores its id before searching, so a break out of this block leaves id
    // naming the view that was missing.
    missingId: {
      id = R.id.btnEarningsBack;
      ImageView btnEarningsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnEarningsBack == null) {
        break missingId;
      }

      id = R.id.btnEarningsRetry;
      AppCompatButton btnEarningsRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnEarningsRetry == null) {
        break missingId;
      }

      id = R.id.btnPayCommissionMomo;
      TextView btnPayCommissionMomo = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCommissionMomo == null) {
        break missingId;
      }

      id = R.id.contentColumn;
      LinearLayout contentColumn = ViewBindings.findChildViewById(rootView, id);
      if (contentColumn == null) {
        break missingId;
      }

      // earningsContent is a NestedScrollView; rvTrips is looked up separately below, and the
      // lookup finds it wherever it sits beneath the root.
      id = R.id.earningsContent;
      NestedScrollView earningsContent = ViewBindings.findChildViewById(rootView, id);
      if (earningsContent == null) {
        break missingId;
      }

      id = R.id.earningsError;
      LinearLayout earningsError = ViewBindings.findChildViewById(rootView, id);
      if (earningsError == null) {
        break missingId;
      }

      id = R.id.earningsLoading;
      ShimmerLayout earningsLoading = ViewBindings.findChildViewById(rootView, id);
      if (earningsLoading == null) {
        break missingId;
      }

      id = R.id.rvTrips;
      RecyclerView rvTrips = ViewBindings.findChildViewById(rootView, id);
      if (rvTrips == null) {
        break missingId;
      }

      id = R.id.tvCommissionOwed;
      TextView tvCommissionOwed = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionOwed == null) {
        break missingId;
      }

      id = R.id.tvEarningsToday;
      TextView tvEarningsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsToday == null) {
        break missingId;
      }

      id = R.id.tvEarningsTripsEmpty;
      LinearLayout tvEarningsTripsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsTripsEmpty == null) {
        break missingId;
      }

      id = R.id.tvEarningsWeek;
      TextView tvEarningsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsWeek == null) {
        break missingId;
      }

      id = R.id.tvTripsToday;
      TextView tvTripsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTripsToday == null) {
        break missingId;
      }

      id = R.id.tvTripsWeek;
      TextView tvTripsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTripsWeek == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root is then cast to
      // FrameLayout for getRoot.
      return new ActivityDriverEarningsBinding((FrameLayout) rootView, btnEarningsBack,
          btnEarningsRetry, btnPayCommissionMomo, contentColumn, earningsContent, earningsError,
          earningsLoading, rvTrips, tvCommissionOwed, tvEarningsToday, tvEarningsTripsEmpty,
          tvEarningsWeek, tvTripsToday, tvTripsWeek);
    }
    // Resolves the failed id to its resource name so the exception names the layout entry, and it
    // is thrown before any binding object exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
