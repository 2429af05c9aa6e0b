/*
 * Wraps a row layout that exposes no child views and keeps only its LinearLayout root. It still
 * offers the same inflate and bind entry points as the other row bindings, so callers create it
 * the same way.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privelio.driver.R;

/**
 * View binding for {@code item_skeleton_row.xml}.
 */
public final class ItemSkeletonRowBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemSkeletonRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ItemSkeletonRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkeletonRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, then added by hand when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_skeleton_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemSkeletonRowBinding bind(@NonNull View rootView) {
        // Checks only the root, because there are no child IDs to verify. Any LinearLayout root
        // binds, and a root of another type fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemSkeletonRowBinding((LinearLayout) rootView);
    }
}
