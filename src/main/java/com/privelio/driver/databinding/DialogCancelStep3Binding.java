/*
 * Binds the third cancel-dialog step, two AppCompatButtons, a RadioGroup and a TextView, under a
 * LinearLayout root. inflate loads R.layout.dialog_cancel_step3, optionally attaches it to parent,
 * and passes it to bind. bind resolves the four ids in order and returns an instance only when all
 * exist. Otherwise it throws NullPointerException with the first missing id's resource name.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogCancelStep3Binding {

    private final LinearLayout rootView;

    public final AppCompatButton btnCancelStep3Back;
    public final AppCompatButton btnCancelStep3Submit;
    /**
     * The group itself is exposed, not its buttons. RadioGroup's getCheckedRadioButtonId returns
     * -1 while no child is checked.
     */
    public final RadioGroup      cancelReasonGroup;
    public final TextView        tvCancelComplaintNote;

    private DialogCancelStep3Binding(LinearLayout rootView,
                                      AppCompatButton btnCancelStep3Back,
                                      AppCompatButton btnCancelStep3Submit,
                                      RadioGroup cancelReasonGroup,
                                      TextView tvCancelComplaintNote) {
        this.rootView               = rootView;
        this.btnCancelStep3Back     = btnCancelStep3Back;
        this.btnCancelStep3Submit   = btnCancelStep3Submit;
        this.cancelReasonGroup      = cancelReasonGroup;
        this.tvCancelComplaintNote  = tvCancelComplaintNote;
    }

    @NonNull public View getRoot() { return getRootLayout(); }

    @NonNull public LinearLayout getRootLayout() { return rootView; }

    @NonNull
    public static DialogCancelStep3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCancelStep3Binding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach is passed as false so the dialog's root is returned; attachToParent true requires
        // a non-null parent for the following addView.
        View root = inflater.inflate(R.layout.dialog_cancel_step3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCancelStep3Binding bind(@NonNull View root) {
        // The order is btnCancelStep3Back, btnCancelStep3Submit, cancelReasonGroup,
        // tvCancelComplaintNote. For example, with cancelReasonGroup missing, both buttons are
        // found, id becomes R.id.cancelReasonGroup, and tvCancelComplaintNote is never looked up.
        int id;
        id = R.id.btnCancelStep3Back;
        AppCompatButton btnCancelStep3Back = ViewBindings.findChildViewById(root, id);
        if (btnCancelStep3Back != null) {
            id = R.id.btnCancelStep3Submit;
            AppCompatButton btnCancelStep3Submit = ViewBindings.findChildViewById(root, id);
            if (btnCancelStep3Submit != null) {
                id = R.id.cancelReasonGroup;
                RadioGroup cancelReasonGroup = ViewBindings.findChildViewById(root, id);
                if (cancelReasonGroup != null) {
                    id = R.id.tvCancelComplaintNote;
                    TextView tvCancelComplaintNote = ViewBindings.findChildViewById(root, id);
                    if (tvCancelComplaintNote != null) {
                        // The root is cast only after all four lookups succeed; a root that is not
                        // a LinearLayout throws ClassCastException here.
                        return new DialogCancelStep3Binding(
                                (LinearLayout) root,
                                btnCancelStep3Back, btnCancelStep3Submit,
                                cancelReasonGroup, tvCancelComplaintNote);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since every success path returns inside the
        // nested ifs.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
