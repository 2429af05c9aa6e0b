/*
 * Binds the dialog_exit_ride layout, whose root must be a LinearLayout, to three AppCompatButton
 * references. inflate creates the view tree and passes it to bind. bind checks each button in turn
 * and throws, naming the first identifier it cannot find.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogExitRideBinding {
    private final LinearLayout rootView;

    public final AppCompatButton btnExitCancelTrip;

    public final AppCompatButton btnExitContinueRide;

    public final AppCompatButton btnExitNavigationOnly;

    private DialogExitRideBinding(LinearLayout rootView, AppCompatButton btnExitCancelTrip,
            AppCompatButton btnExitContinueRide, AppCompatButton btnExitNavigationOnly) {
        this.rootView = rootView;
        this.btnExitCancelTrip = btnExitCancelTrip;
        this.btnExitContinueRide = btnExitContinueRide;
        this.btnExitNavigationOnly = btnExitNavigationOnly;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExitRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to resolve layout parameters here; attaching is a separate,
        // optional step, so a null parent is fine unless attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_exit_ride, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExitRideBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block lets each failed lookup jump past the return to the shared error path
        // with id still set to the missing view.
        missingId: {
            id = R.id.btnExitCancelTrip;
            AppCompatButton btnExitCancelTrip = ViewBindings.findChildViewById(rootView, id);
            if (btnExitCancelTrip == null) {
                break missingId;
            }

            id = R.id.btnExitContinueRide;
            AppCompatButton btnExitContinueRide = ViewBindings.findChildViewById(rootView, id);
            if (btnExitContinueRide == null) {
                break missingId;
            }

            id = R.id.btnExitNavigationOnly;
            AppCompatButton btnExitNavigationOnly = ViewBindings.findChildViewById(rootView, id);
            if (btnExitNavigationOnly == null) {
                break missingId;
            }

            // Reached only when all three buttons were found; the LinearLayout cast fails with
            // ClassCastException if the root is another type.
            return new DialogExitRideBinding((LinearLayout) rootView, btnExitCancelTrip, btnExitContinueRide,
                    btnExitNavigationOnly);
        }
        // Because only the first failure breaks out, a layout lacking several buttons reports just
        // the earliest in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
