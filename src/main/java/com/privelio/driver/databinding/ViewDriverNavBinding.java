/*
 * Binds a bottom navigation bar: the SuraGlassNav container, four text buttons for earnings, home,
 * profile and trips, and a scrim view. Unlike the row bindings, inflate here always attaches into
 * a given parent and then binds that parent itself, so getRoot returns the parent rather than a
 * newly created top view. bind checks all six IDs in a fixed order and throws on the first missing
 * one, so callers never get a partly filled binding.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;
import com.privelio.driver.ui.nav.SuraGlassNav;

/**
 * View binding for {@code view_driver_nav.xml}.
 */
public final class ViewDriverNavBinding {
    /**
     * Typed as a plain View because it is whatever view was passed to bind. After inflate, that is
     * the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SuraGlassNav bottomNav;

    @NonNull
    public final TextView btnEarnings;

    @NonNull
    public final TextView btnHome;

    @NonNull
    public final TextView btnProfile;

    @NonNull
    public final TextView btnTrips;

    @NonNull
    public final View navBottomScrim;

    private ViewDriverNavBinding(
            @NonNull View rootView,
            @NonNull SuraGlassNav bottomNav,
            @NonNull TextView btnEarnings,
            @NonNull TextView btnHome,
            @NonNull TextView btnProfile,
            @NonNull TextView btnTrips,
            @NonNull View navBottomScrim) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.btnEarnings = btnEarnings;
        this.btnHome = btnHome;
        this.btnProfile = btnProfile;
        this.btnTrips = btnTrips;
        this.navBottomScrim = navBottomScrim;
    }

    /**
     * Returns the view given to bind. After inflate, that is the parent, which also keeps any
     * children it held before.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDriverNavBinding bind(@NonNull View rootView) {
        // The lookup is generic, so if the view carrying this ID is not a SuraGlassNav, the
        // assignment throws ClassCastException before the null check runs.
        SuraGlassNav bottomNav = ViewBindings.findChildViewById(rootView, R.id.bottomNav);
        if (bottomNav == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.bottomNav)));
        }
        // The buttons are resolved in the order earnings, home, profile, trips, each with the same
        // missing-ID failure.
        TextView btnEarnings = ViewBindings.findChildViewById(rootView, R.id.btnEarnings);
        if (btnEarnings == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.btnEarnings)));
        }
        TextView btnHome = ViewBindings.findChildViewById(rootView, R.id.btnHome);
        if (btnHome == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.btnHome)));
        }
        TextView btnProfile = ViewBindings.findChildViewById(rootView, R.id.btnProfile);
        if (btnProfile == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.btnProfile)));
        }
        TextView btnTrips = ViewBindings.findChildViewById(rootView, R.id.btnTrips);
        if (btnTrips == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.btnTrips)));
        }
        // Bound as a plain View, so a view of any type with this ID is accepted.
        View navBottomScrim = ViewBindings.findChildViewById(rootView, R.id.navBottomScrim);
        if (navBottomScrim == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.navBottomScrim)));
        }
        return new ViewDriverNavBinding(
                rootView,
                bottomNav,
                btnEarnings,
                btnHome,
                btnProfile,
                btnTrips,
                navBottomScrim);
    }

    /**
     * Inflates {@code R.layout.view_driver_nav} into the supplied
     * {@code parent} ViewGroup and binds the result. Returns the binding for
     * convenience; the parent ViewGroup now has the layout attached.
     */
    @NonNull
    public static ViewDriverNavBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation does not stop a null at run time. This check gives a clear
        // failure before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the two-argument inflate attaches the inflated content to
        // it. The returned view is not kept, since binding runs on parent.
        inflater.inflate(R.layout.view_driver_nav, parent);
        // Binds against parent, so any views parent already held with the same IDs can be found
        // first. Children are searched in index order.
        return bind(parent);
    }
}
