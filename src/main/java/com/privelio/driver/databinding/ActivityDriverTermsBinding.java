/*
 * Gives typed access to the terms screen's back button. inflate loads
 * R.layout.activity_driver_terms, attaches it to parent when asked, and passes the root to bind.
 * bind finds btnTermsBack beneath the root or throws NullPointerException naming it.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class ActivityDriverTermsBinding {

    private final LinearLayout rootView;

    public final ImageView btnTermsBack;

    private ActivityDriverTermsBinding(LinearLayout rootView, ImageView btnTermsBack) {
        this.rootView     = rootView;
        this.btnTermsBack = btnTermsBack;
    }

    @NonNull public View getRoot() { return getRootLayout(); }

    @NonNull public LinearLayout getRootLayout() { return rootView; }

    @NonNull
    public static ActivityDriverTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDriverTermsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_driver_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDriverTermsBinding bind(@NonNull View root) {
        // Only one id is looked up, so btnTermsBack is the only name that can appear in the
        // exception message.
        int id = R.id.btnTermsBack;
        ImageView btnTermsBack = ViewBindings.findChildViewById(root, id);
        if (btnTermsBack != null) {
            // The root must be a LinearLayout; a root of any other type raises ClassCastException
            // here, after the button has been found.
            return new ActivityDriverTermsBinding((LinearLayout) root, btnTermsBack);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
