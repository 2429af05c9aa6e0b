/*
 * Ties the activity_driver_home layout to typed fields. inflate builds the view tree from the
 * layout resource. bind then looks up each of the 34 required child views by ID beneath the root,
 * and passes them, with the root cast to FrameLayout, to the private constructor. Callers read the
 * public final fields directly and reach the root through getRoot or getRoot_2. Each binding holds
 * references for one inflated tree only, and nothing is shared between instances. A tree lacking
 * any listed ID fails inside bind instead of producing a partly filled object.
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
import com.privelio.driver.features.ads.AdBannerView;
import com.privelio.driver.ui.glass.SuraGlassPanel;
import com.privelio.driver.ui.glass.SuraGlassTile;

/**
 * Instances come only from bind, so every field below is non-null whenever an object of this class
 * exists.
 */
public final class ActivityDriverHomeBinding {
  /**
   * Kept private and typed as FrameLayout because bind casts the root to that type; getRoot
   * exposes it as a View and getRoot_2 as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so pointing at a freshly
   * inflated tree needs a new binding, not a reassignment.
   */
  @NonNull
  public final LinearLayout bannerActiveRide;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final AppCompatButton btnSimulateRide;

  @NonNull
  public final AppCompatButton btnToggle;

  @NonNull
  public final SuraGlassTile cardEarnings;

  @NonNull
  public final SuraGlassTile cardOnlineStatus;

  @NonNull
  public final AdBannerView driverAdBanner;

  @NonNull
  public final LinearLayout homeHeaderLayout;

  @NonNull
  public final LinearLayout homeMainLayout;

  @NonNull
  public final LinearLayout homeScrollContent;

  @NonNull
  public final FrameLayout onlineGlowFrame;

  @NonNull
  public final SuraGlassPanel sheetIncoming;

  @NonNull
  public final View statusCardDot;

  @NonNull
  public final LinearLayout statusChipContainer;

  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView tvConnectionBadge;

  @NonNull
  public final TextView tvDriverInitial;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvEarningsToday;

  @NonNull
  public final TextView tvEarningsWeek;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvHeaderStatus;

  @NonNull
  public final TextView tvIncomingDest;

  @NonNull
  public final TextView tvIncomingDist;

  @NonNull
  public final TextView tvIncomingFare;

  @NonNull
  public final TextView tvIncomingPickup;

  @NonNull
  public final TextView tvIncomingRiderName;

  @NonNull
  public final TextView tvIncomingTimer;

  @NonNull
  public final TextView tvIncomingType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final TextView tvTripsToday;

  @NonNull
  public final TextView tvVehicleType;

  /**
   * Private, so the only route to an instance is bind, directly or through inflate; the arguments
   * arrive in the same order bind looks them up and are stored unchanged.
   */
  private ActivityDriverHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bannerActiveRide, @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatButton btnDecline, @NonNull AppCompatButton btnSimulateRide,
      @NonNull AppCompatButton btnToggle, @NonNull SuraGlassTile cardEarnings,
      @NonNull SuraGlassTile cardOnlineStatus, @NonNull AdBannerView driverAdBanner,
      @NonNull LinearLayout homeHeaderLayout, @NonNull LinearLayout homeMainLayout,
      @NonNull LinearLayout homeScrollContent, @NonNull FrameLayout onlineGlowFrame,
      @NonNull SuraGlassPanel sheetIncoming, @NonNull View statusCardDot,
      @NonNull LinearLayout statusChipContainer, @NonNull View statusDot,
      @NonNull TextView tvConnectionBadge, @NonNull TextView tvDriverInitial,
      @NonNull TextView tvDriverName, @NonNull TextView tvEarningsToday,
      @NonNull TextView tvEarningsWeek, @NonNull TextView tvGreeting,
      @NonNull TextView tvHeaderStatus, @NonNull TextView tvIncomingDest,
      @NonNull TextView tvIncomingDist, @NonNull TextView tvIncomingFare,
      @NonNull TextView tvIncomingPickup, @NonNull TextView tvIncomingRiderName,
      @NonNull TextView tvIncomingTimer, @NonNull TextView tvIncomingType,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusHint, @NonNull TextView tvTripsToday,
      @NonNull TextView tvVehicleType) {
    this.rootView = rootView;
    this.bannerActiveRide = bannerActiveRide;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.btnSimulateRide = btnSimulateRide;
    this.btnToggle = btnToggle;
    this.cardEarnings = cardEarnings;
    this.cardOnlineStatus = cardOnlineStatus;
    this.driverAdBanner = driverAdBanner;
    this.homeHeaderLayout = homeHeaderLayout;
    this.homeMainLayout = homeMainLayout;
    this.homeScrollContent = homeScrollContent;
    this.onlineGlowFrame = onlineGlowFrame;
    this.sheetIncoming = sheetIncoming;
    this.statusCardDot = statusCardDot;
    this.statusChipContainer = statusChipContainer;
    this.statusDot = statusDot;
    this.tvConnectionBadge = tvConnectionBadge;
    this.tvDriverInitial = tvDriverInitial;
    this.tvDriverName = tvDriverName;
    this.tvEarningsToday = tvEarningsToday;
    this.tvEarningsWeek = tvEarningsWeek;
    this.tvGreeting = tvGreeting;
    this.tvHeaderStatus = tvHeaderStatus;
    this.tvIncomingDest = tvIncomingDest;
    this.tvIncomingDist = tvIncomingDist;
    this.tvIncomingFare = tvIncomingFare;
    this.tvIncomingPickup = tvIncomingPickup;
    this.tvIncomingRiderName = tvIncomingRiderName;
    this.tvIncomingTimer = tvIncomingTimer;
    this.tvIncomingType = tvIncomingType;
    this.tvStatus = tvStatus;
    this.tvStatusHint = tvStatusHint;
    this.tvTripsToday = tvTripsToday;
    this.tvVehicleType = tvVehicleType;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2 so that both accessors always report the same object.
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to derive the root's layout parameters from,
    // and the tree is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, while the parent argument still lets
    // LayoutInflater build layout parameters for the root. Had it been asked to attach, inflate
    // would return the parent instead of the layout root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_driver_home, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing, the exception is thrown
    // while the root is already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDriverHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID that was
    // being checked, which the error message reports.
    int id;
    // Every break jumps past the return to the throw below; only a run in which all 34 lookups
    // succeed reaches the constructor call.
    missingId: {
      id = R.id.bannerActiveRide;
      // findChildViewById searches beneath rootView, so an ID sitting on the root itself does not
      // count as found. Assigning to a typed local throws ClassCastException if the view found has
      // a different class.
      LinearLayout bannerActiveRide = ViewBindings.findChildViewById(rootView, id);
      if (bannerActiveRide == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnSimulateRide;
      AppCompatButton btnSimulateRide = ViewBindings.findChildViewById(rootView, id);
      if (btnSimulateRide == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      AppCompatButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.cardEarnings;
      SuraGlassTile cardEarnings = ViewBindings.findChildViewById(rootView, id);
      if (cardEarnings == null) {
        break missingId;
      }

      id = R.id.cardOnlineStatus;
      SuraGlassTile cardOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardOnlineStatus == null) {
        break missingId;
      }

      id = R.id.driverAdBanner;
      AdBannerView driverAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (driverAdBanner == null) {
        break missingId;
      }

      id = R.id.homeHeaderLayout;
      LinearLayout homeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderLayout == null) {
        break missingId;
      }

      id = R.id.homeMainLayout;
      LinearLayout homeMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeMainLayout == null) {
        break missingId;
      }

      id = R.id.homeScrollContent;
      LinearLayout homeScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollContent == null) {
        break missingId;
      }

      id = R.id.onlineGlowFrame;
      FrameLayout onlineGlowFrame = ViewBindings.findChildViewById(rootView, id);
      if (onlineGlowFrame == null) {
        break missingId;
      }

      // Example: if the layout lacked sheetIncoming, the first 12 lookups succeed, id becomes
      // R.id.sheetIncoming, the lookup returns null, and the message names that entry; later IDs
      // are never checked even if they are missing too.
      id = R.id.sheetIncoming;
      SuraGlassPanel sheetIncoming = ViewBindings.findChildViewById(rootView, id);
      if (sheetIncoming == null) {
        break missingId;
      }

      id = R.id.statusCardDot;
      View statusCardDot = ViewBindings.findChildViewById(rootView, id);
      if (statusCardDot == null) {
        break missingId;
      }

      id = R.id.statusChipContainer;
      LinearLayout statusChipContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusChipContainer == null) {
        break missingId;
      }

      id = R.id.statusDot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.tvConnectionBadge;
      TextView tvConnectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionBadge == null) {
        break missingId;
      }

      id = R.id.tvDriverInitial;
      TextView tvDriverInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverInitial == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvEarningsToday;
      TextView tvEarningsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsToday == null) {
        break missingId;
      }

      id = R.id.tvEarningsWeek;
      TextView tvEarningsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsWeek == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvHeaderStatus;
      TextView tvHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderStatus == null) {
        break missingId;
      }

      id = R.id.tvIncomingDest;
      TextView tvIncomingDest = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingDest == null) {
        break missingId;
      }

      id = R.id.tvIncomingDist;
      TextView tvIncomingDist = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingDist == null) {
        break missingId;
      }

      id = R.id.tvIncomingFare;
      TextView tvIncomingFare = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingFare == null) {
        break missingId;
      }

      id = R.id.tvIncomingPickup;
      TextView tvIncomingPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingPickup == null) {
        break missingId;
      }

      id = R.id.tvIncomingRiderName;
      TextView tvIncomingRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingRiderName == null) {
        break missingId;
      }

      id = R.id.tvIncomingTimer;
      TextView tvIncomingTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingTimer == null) {
        break missingId;
      }

      id = R.id.tvIncomingType;
      TextView tvIncomingType = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingType == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusHint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.tvTripsToday;
      TextView tvTripsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTripsToday == null) {
        break missingId;
      }

      id = R.id.tvVehicleType;
      TextView tvVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleType == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass. A root that is not a FrameLayout but
      // holds every ID therefore fails with ClassCastException, not the missing-view error.
      return new ActivityDriverHomeBinding((FrameLayout) rootView, bannerActiveRide, btnAccept,
          btnDecline, btnSimulateRide, btnToggle, cardEarnings, cardOnlineStatus, driverAdBanner,
          homeHeaderLayout, homeMainLayout, homeScrollContent, onlineGlowFrame, sheetIncoming,
          statusCardDot, statusChipContainer, statusDot, tvConnectionBadge, tvDriverInitial,
          tvDriverName, tvEarningsToday, tvEarningsWeek, tvGreeting, tvHeaderStatus, tvIncomingDest,
          tvIncomingDist, tvIncomingFare, tvIncomingPickup, tvIncomingRiderName, tvIncomingTimer,
          tvIncomingType, tvStatus, tvStatusHint, tvTripsToday, tvVehicleType);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form so the message is
    // readable; it throws Resources.NotFoundException for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException, so callers that want to handle a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
