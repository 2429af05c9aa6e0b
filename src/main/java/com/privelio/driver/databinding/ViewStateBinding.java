/*
 * Binds a reusable status panel made of an icon text, a title, a subtitle and a retry button. Like
 * the navigation binding, inflate attaches the layout into a given parent and binds the parent
 * itself. bind can also wrap an existing view that already contains these IDs. All four lookups
 * must succeed, or bind throws before any binding is built.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

/**
 * View binding for {@code view_state.xml}.
 */
public final class ViewStateBinding {
    /**
     * Holds the view passed to bind. After inflate, this is the parent, not a view created by
     * inflation.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView stateIcon;

    @NonNull
    public final AppCompatButton stateRetry;

    @NonNull
    public final TextView stateSubtitle;

    @NonNull
    public final TextView stateTitle;

    private ViewStateBinding(
            @NonNull View rootView,
            @NonNull TextView stateIcon,
            @NonNull AppCompatButton stateRetry,
            @NonNull TextView stateSubtitle,
            @NonNull TextView stateTitle) {
        this.rootView = rootView;
        this.stateIcon = stateIcon;
        this.stateRetry = stateRetry;
        this.stateSubtitle = stateSubtitle;
        this.stateTitle = stateTitle;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStateBinding bind(@NonNull View rootView) {
        // Lookups run icon, retry, subtitle, title. The first absent ID throws with its resource
        // name, and later IDs are not checked.
        TextView stateIcon = ViewBindings.findChildViewById(rootView, R.id.stateIcon);
        if (stateIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.stateIcon)));
        }
        // Typed as AppCompatButton. A view with this ID that is not an AppCompatButton fails with
        // ClassCastException here instead of reaching the null check.
        AppCompatButton stateRetry = ViewBindings.findChildViewById(rootView, R.id.stateRetry);
        if (stateRetry == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.stateRetry)));
        }
        TextView stateSubtitle = ViewBindings.findChildViewById(rootView, R.id.stateSubtitle);
        if (stateSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.stateSubtitle)));
        }
        TextView stateTitle = ViewBindings.findChildViewById(rootView, R.id.stateTitle);
        if (stateTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.stateTitle)));
        }
        return new ViewStateBinding(
                rootView,
                stateIcon,
                stateRetry,
                stateSubtitle,
                stateTitle);
    }

    @NonNull
    public static ViewStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent up front, because the annotation is not enforced at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument form attaches the inflated content into parent. Its return value is
        // dropped because bind works on parent directly.
        inflater.inflate(R.layout.view_state, parent);
        // Binding the parent means getRoot later returns the caller's container, and IDs are
        // searched among all of its children.
        return bind(parent);
    }
}
