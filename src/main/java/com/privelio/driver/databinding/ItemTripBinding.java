/*
 * Binds the date, fare, status and type text views of one trip row to public fields over a
 * LinearLayout root. inflate builds the view and hands it to bind, and bind alone can wrap a view
 * that already exists. The binding stores references only and never sets text, so filling the
 * fields is left to callers.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

/**
 * View binding for {@code item_trip.xml}.
 */
public final class ItemTripBinding {
    /**
     * Private and typed as LinearLayout. getRoot widens it to View for callers that need only the
     * base type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTripDate;

    @NonNull
    public final TextView tvTripFare;

    @NonNull
    public final TextView tvTripStatus;

    @NonNull
    public final TextView tvTripType;

    private ItemTripBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvTripDate,
            @NonNull TextView tvTripFare,
            @NonNull TextView tvTripStatus,
            @NonNull TextView tvTripType) {
        this.rootView = rootView;
        this.tvTripDate = tvTripDate;
        this.tvTripFare = tvTripFare;
        this.tvTripStatus = tvTripStatus;
        this.tvTripType = tvTripType;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Omits the parent, so the root's XML layout params are not applied and the row is not
     * attached.
     */
    @NonNull
    public static ItemTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTripBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached, then attaches through addView when asked. That path needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_trip, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemTripBinding bind(@NonNull View rootView) {
        // Lookups run date, fare, status, type. The first absent one throws a NullPointerException
        // whose message ends with that view's resource name, so a row missing both fare and type
        // reports only fare.
        TextView tvTripDate = ViewBindings.findChildViewById(rootView, R.id.tvTripDate);
        if (tvTripDate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tvTripDate)));
        }
        TextView tvTripFare = ViewBindings.findChildViewById(rootView, R.id.tvTripFare);
        if (tvTripFare == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tvTripFare)));
        }
        TextView tvTripStatus = ViewBindings.findChildViewById(rootView, R.id.tvTripStatus);
        if (tvTripStatus == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tvTripStatus)));
        }
        TextView tvTripType = ViewBindings.findChildViewById(rootView, R.id.tvTripType);
        if (tvTripType == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tvTripType)));
        }
        // Casting the root happens last. A root that is not a LinearLayout throws
        // ClassCastException here, even though every child was found.
        return new ItemTripBinding(
                (LinearLayout) rootView,
                tvTripDate,
                tvTripFare,
                tvTripStatus,
                tvTripType);
    }
}
