/*
 * Holds the two controls of the second cancel-dialog step over a LinearLayout root. inflate loads
 * R.layout.dialog_cancel_step2, attaches it to parent when requested, and passes it to bind. bind
 * resolves btnCancelStep2Back and then btnCancelStep2Still, and returns an instance only when both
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogCancelStep2Binding {

    private final LinearLayout rootView;

    public final AppCompatButton btnCancelStep2Back;
    /**
     * Typed as TextView, so any TextView or subclass with this id satisfies the lookup; a view of
     * an unrelated class raises ClassCastException.
     */
    public final TextView        btnCancelStep2Still;

    private DialogCancelStep2Binding(LinearLayout rootView,
                                      AppCompatButton btnCancelStep2Back,
                                      TextView btnCancelStep2Still) {
        this.rootView               = rootView;
        this.btnCancelStep2Back     = btnCancelStep2Back;
        this.btnCancelStep2Still    = btnCancelStep2Still;
    }

    @NonNull public View getRoot() { return getRootLayout(); }

    @NonNull public LinearLayout getRootLayout() { return rootView; }

    @NonNull
    public static DialogCancelStep2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCancelStep2Binding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach is passed as false so the inflater returns the layout root; attaching through
        // addView afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_cancel_step2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCancelStep2Binding bind(@NonNull View root) {
        // If btnCancelStep2Back is missing, the second lookup never runs and id stays
        // R.id.btnCancelStep2Back for the message.
        int id;
        id = R.id.btnCancelStep2Back;
        AppCompatButton btnCancelStep2Back = ViewBindings.findChildViewById(root, id);
        if (btnCancelStep2Back != null) {
            id = R.id.btnCancelStep2Still;
            TextView btnCancelStep2Still = ViewBindings.findChildViewById(root, id);
            if (btnCancelStep2Still != null) {
                return new DialogCancelStep2Binding(
                        (LinearLayout) root,
                        btnCancelStep2Back, btnCancelStep2Still);
            }
        }
        // getResourceName turns the numeric id into its package:id/name form, so the message
        // identifies the layout entry that is missing.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
