/*
 * Binds the four text views of one document row (label, status, note and action) to typed fields
 * on top of a LinearLayout root. The short inflate overload calls the long one with no parent. The
 * long one inflates and then calls bind, which can also wrap a view inflated elsewhere. Binding is
 * all or nothing: any absent ID throws before an instance exists.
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
 * View binding for {@code item_resubmit_doc.xml}.
 */
public final class ItemResubmitDocBinding {
    /**
     * Cast from the view passed to bind. getRootLayout returns it as a LinearLayout and getRoot
     * returns it as a View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView docAction;

    @NonNull
    public final TextView docLabel;

    @NonNull
    public final TextView docNote;

    @NonNull
    public final TextView docStatus;

    private ItemResubmitDocBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView docAction,
            @NonNull TextView docLabel,
            @NonNull TextView docNote,
            @NonNull TextView docStatus) {
        this.rootView = rootView;
        this.docAction = docAction;
        this.docLabel = docLabel;
        this.docNote = docNote;
        this.docStatus = docStatus;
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
     * With no parent, layout params declared on the root in XML are not applied and the view stays
     * detached.
     */
    @NonNull
    public static ItemResubmitDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemResubmitDocBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so the parent only shapes layout params. Attaching is done by addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_resubmit_doc, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemResubmitDocBinding bind(@NonNull View rootView) {
        // Lookups run in the order action, label, note, status. A missing one throws with its full
        // resource name from getResourceName rather than the integer ID.
        TextView docAction = ViewBindings.findChildViewById(rootView, R.id.docAction);
        if (docAction == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.docAction)));
        }
        TextView docLabel = ViewBindings.findChildViewById(rootView, R.id.docLabel);
        if (docLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.docLabel)));
        }
        TextView docNote = ViewBindings.findChildViewById(rootView, R.id.docNote);
        if (docNote == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.docNote)));
        }
        TextView docStatus = ViewBindings.findChildViewById(rootView, R.id.docStatus);
        if (docStatus == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.docStatus)));
        }
        // The cast assumes the bound root is a LinearLayout. Any other root type throws
        // ClassCastException here, after every child lookup has already succeeded.
        return new ItemResubmitDocBinding(
                (LinearLayout) rootView,
                docAction,
                docLabel,
                docNote,
                docStatus);
    }
}
