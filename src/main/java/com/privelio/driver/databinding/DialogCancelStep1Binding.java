/*
 * Holds the two controls of the first cancel-dialog step over a LinearLayout root. inflate loads
 * R.layout.dialog_cancel_step1, attaches it to parent when asked, and passes it to bind. bind
 * finds btnCancelStep1Keep and then btnCancelStep1Proceed, and throws with the missing id's
 * resource name if either is absent.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogCancelStep1Binding {

    private final LinearLayout rootView;

    public final AppCompatButton btnCancelStep1Keep;
    /**
     * Typed as TextView rather than a button class. The view with this id must be a TextView or a
     * subclass of it, or the lookup's assignment throws ClassCastException.
     */
    public final TextView        btnCancelStep1Proceed;

    private DialogCancelStep1Binding(LinearLayout rootView,
                                      AppCompatButton btnCancelStep1Keep,
                                      TextView btnCancelStep1Proceed) {
        this.rootView               = rootView;
        this.btnCancelStep1Keep     = btnCancelStep1Keep;
        this.btnCancelStep1Proceed  = btnCancelStep1Proceed;
    }

    @NonNull public View getRoot() { return getRootLayout(); }

    @NonNull public LinearLayout getRootLayout() { return rootView; }

    @NonNull
    public static DialogCancelStep1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCancelStep1Binding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach is passed as false so the result is the dialog's own root; attachToParent true
        // then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_cancel_step1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCancelStep1Binding bind(@NonNull View root) {
        // Set before each lookup, so on failure it holds the id that returned null:
        // R.id.btnCancelStep1Keep if the first view is missing, otherwise
        // R.id.btnCancelStep1Proceed.
        int id;
        id = R.id.btnCancelStep1Keep;
        AppCompatButton btnCancelStep1Keep = ViewBindings.findChildViewById(root, id);
        if (btnCancelStep1Keep != null) {
            id = R.id.btnCancelStep1Proceed;
            TextView btnCancelStep1Proceed = ViewBindings.findChildViewById(root, id);
            if (btnCancelStep1Proceed != null) {
                // Reached only when both views exist; the root is cast to LinearLayout here, so
                // any other root type throws ClassCastException.
                return new DialogCancelStep1Binding(
                        (LinearLayout) root,
                        btnCancelStep1Keep, btnCancelStep1Proceed);
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
