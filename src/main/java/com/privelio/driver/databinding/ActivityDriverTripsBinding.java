/*
 * Binds the trips screen's FrameLayout root and its eleven child views to typed fields: two
 * AppCompatButtons, an ImageView, a RecyclerView, several LinearLayouts, a ShimmerLayout and two
 * TextViews. inflate loads R.layout.activity_driver_trips, attaches it to parent when asked, and
 * passes the root to bind. bind looks up the ids in declaration order and constructs an instance
 * only when all are found; otherwise it throws with the resource name of the first missing id. The
 * class holds references only and sets no visibility or content.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;
import com.privelio.driver.core.ui.ShimmerLayout;

public final class ActivityDriverTripsBinding {

    /**
     * Typed as FrameLayout, so bind's cast raises ClassCastException for a root of any other
     * layout type.
     */
    private final FrameLayout rootView;

    /**
     * Every field is assigned once and is non-null, because bind constructs an instance only after
     * each lookup succeeds.
     */
    public final AppCompatButton btnTripResume;
    public final ImageView       btnTripsBack;
    public final AppCompatButton btnTripsRetry;
    public final LinearLayout    contentColumn;
    public final RecyclerView    rvDriverTrips;
    public final LinearLayout    tripsEmpty;
    public final LinearLayout    tripsError;
    public final ShimmerLayout   tripsLoading;
    public final LinearLayout    tripsResumeBanner;
    public final TextView        tvTripResumeCountdown;
    public final TextView        tvTripResumeDest;

    /**
     * Private; instances come only from bind, after all eleven views are resolved.
     */
    private ActivityDriverTripsBinding(FrameLayout rootView,
                                        AppCompatButton btnTripResume,
                                        ImageView btnTripsBack,
                                        AppCompatButton btnTripsRetry,
                                        LinearLayout contentColumn,
                                        RecyclerView rvDriverTrips,
                                        LinearLayout tripsEmpty,
                                        LinearLayout tripsError,
                                        ShimmerLayout tripsLoading,
                                        LinearLayout tripsResumeBanner,
                                        TextView tvTripResumeCountdown,
                                        TextView tvTripResumeDest) {
        this.rootView              = rootView;
        this.btnTripResume         = btnTripResume;
        this.btnTripsBack          = btnTripsBack;
        this.btnTripsRetry         = btnTripsRetry;
        this.contentColumn         = contentColumn;
        this.rvDriverTrips         = rvDriverTrips;
        this.tripsEmpty            = tripsEmpty;
        this.tripsError            = tripsError;
        this.tripsLoading          = tripsLoading;
        this.tripsResumeBanner     = tripsResumeBanner;
        this.tvTripResumeCountdown = tvTripResumeCountdown;
        this.tvTripResumeDest      = tvTripResumeDest;
    }

    /**
     * Both getters return the same FrameLayout; this one widens it to View for APIs that take any
     * view.
     */
    @NonNull public View getRoot() { return getRootLayout(); }

    @NonNull public FrameLayout getRootLayout() { return rootView; }

    @NonNull
    public static ActivityDriverTripsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived LayoutParams and is left unattached for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDriverTripsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Attach is forced to false so the call returns the layout root, not parent. Attachment,
        // when requested, is done by the addView below and then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_driver_trips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup's generic result is cast to the declared variable type. A view with the right id
     * but a different class therefore raises ClassCastException instead of taking the missing-view
     * path.
     */
    @NonNull
    public static ActivityDriverTripsBinding bind(@NonNull View root) {
        // Holds the id of the current lookup. When a lookup returns null, control leaves every
        // nested if with this value naming the missing view.
        int id;
        id = R.id.btnTripResume;
        AppCompatButton btnTripResume = ViewBindings.findChildViewById(root, id);
        if (btnTripResume != null) {
            id = R.id.btnTripsBack;
            ImageView btnTripsBack = ViewBindings.findChildViewById(root, id);
            if (btnTripsBack != null) {
                id = R.id.btnTripsRetry;
                AppCompatButton btnTripsRetry = ViewBindings.findChildViewById(root, id);
                if (btnTripsRetry != null) {
                    id = R.id.contentColumn;
                    LinearLayout contentColumn = ViewBindings.findChildViewById(root, id);
                    if (contentColumn != null) {
                        id = R.id.rvDriverTrips;
                        RecyclerView rvDriverTrips = ViewBindings.findChildViewById(root, id);
                        if (rvDriverTrips != null) {
                            id = R.id.tripsEmpty;
                            LinearLayout tripsEmpty = ViewBindings.findChildViewById(root, id);
                            if (tripsEmpty != null) {
                                id = R.id.tripsError;
                                LinearLayout tripsError = ViewBindings.findChildViewById(root, id);
                                if (tripsError != null) {
                                    id = R.id.tripsLoading;
                                    ShimmerLayout tripsLoading = ViewBindings.findChildViewById(root, id);
                                    if (tripsLoading != null) {
                                        id = R.id.tripsResumeBanner;
                                        LinearLayout tripsResumeBanner = ViewBindings.findChildViewById(root, id);
                                        if (tripsResumeBanner != null) {
                                            id = R.id.tvTripResumeCountdown;
                                            TextView tvTripResumeCountdown = ViewBindings.findChildViewById(root, id);
                                            if (tvTripResumeCountdown != null) {
                                                id = R.id.tvTripResumeDest;
                                                TextView tvTripResumeDest = ViewBindings.findChildViewById(root, id);
                                                if (tvTripResumeDest != null) {
                                                    // Reached only if all eleven lookups succeeded; root
                                                    // is cast to FrameLayout only here, after the
                                                    // searches.
                                                    return new ActivityDriverTripsBinding(
                                                            (FrameLayout) root,
                                                            btnTripResume, btnTripsBack, btnTripsRetry,
                                                            contentColumn, rvDriverTrips,
                                                            tripsEmpty, tripsError, tripsLoading,
                                                            tripsResumeBanner,
                                                            tvTripResumeCountdown, tvTripResumeDest);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with tripsError absent, the first six lookups succeed, id is R.id.tripsError
        // when its check fails, and the message ends with that id's full resource name.
        String resourceName = root.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers of this @NonNull method never receive a
        // partially bound screen.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
