/*
 * Binds the item_dialog_choice_option layout, rooted in a LinearLayout, to its two TextViews.
 * inflate creates the tree and passes it to bind. bind returns an instance only if both children
 * exist.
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

public final class ItemDialogChoiceOptionBinding {
    private final LinearLayout rootView;

    public final TextView optionCheck;

    public final TextView optionText;

    private ItemDialogChoiceOptionBinding(LinearLayout rootView, TextView optionCheck, TextView optionText) {
        this.rootView = rootView;
        this.optionCheck = optionCheck;
        this.optionText = optionText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogChoiceOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogChoiceOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With a parent supplied, the root gets layout parameters suited to it; whether it is
        // added depends on attachToParent.
        View root = inflater.inflate(R.layout.item_dialog_choice_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogChoiceOptionBinding bind(@NonNull View rootView) {
        int id;
        // optionCheck is searched first, so if both views are missing, the error names
        // optionCheck.
        missingId: {
            id = R.id.optionCheck;
            TextView optionCheck = ViewBindings.findChildViewById(rootView, id);
            if (optionCheck == null) {
                break missingId;
            }

            id = R.id.optionText;
            TextView optionText = ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after both lookups succeed and throws
            // ClassCastException for any other root type.
            return new ItemDialogChoiceOptionBinding((LinearLayout) rootView, optionCheck, optionText);
        }
        // Resolves the missing identifier to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
