/*
 * Binds the dialog_sura_input layout, rooted in a FrameLayout, to nine children: three
 * LinearLayouts, five TextViews and one EditText. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child in sequence and returns an instance only when
 * every one exists. The first missing identifier is reported in a NullPointerException. The fields
 * are final references into that one view tree, so a new tree needs a new binding.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogSuraInputBinding {
    /**
     * Private root, cast to FrameLayout in bind and returned as-is by getRoot.
     */
    private final FrameLayout rootView;

    public final LinearLayout inputBtnCancel;

    public final TextView inputBtnCancelText;

    public final LinearLayout inputBtnConfirm;

    public final TextView inputBtnConfirmText;

    /**
     * The single editable field in this binding; like the others, it is never null on a
     * constructed instance.
     */
    public final EditText inputDialogField;

    public final TextView inputDialogMessage;

    public final TextView inputDialogTitle;

    public final TextView inputIcon;

    public final LinearLayout inputIconContainer;

    /**
     * Private; only bind calls it, and only after all nine views have been found.
     */
    private DialogSuraInputBinding(FrameLayout rootView, LinearLayout inputBtnCancel, TextView inputBtnCancelText,
            LinearLayout inputBtnConfirm, TextView inputBtnConfirmText, EditText inputDialogField,
            TextView inputDialogMessage, TextView inputDialogTitle, TextView inputIcon, LinearLayout inputIconContainer) {
        this.rootView = rootView;
        this.inputBtnCancel = inputBtnCancel;
        this.inputBtnCancelText = inputBtnCancelText;
        this.inputBtnConfirm = inputBtnConfirm;
        this.inputBtnConfirmText = inputBtnConfirmText;
        this.inputDialogField = inputDialogField;
        this.inputDialogMessage = inputDialogMessage;
        this.inputDialogTitle = inputDialogTitle;
        this.inputIcon = inputIcon;
        this.inputIconContainer = inputIconContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSuraInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach; the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSuraInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent argument influences only the generated layout parameters; attaching is
        // handled by the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_sura_input, parent, false);
        if (attachToParent) {
            // If attachToParent is true with a null parent, the addView call throws
            // NullPointerException and no binding is returned.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSuraInputBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, so if inputIcon and inputIconContainer are both missing,
        // only inputIcon, searched first, is named in the error.
        missingId: {
            id = R.id.inputBtnCancel;
            LinearLayout inputBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (inputBtnCancel == null) {
                break missingId;
            }

            id = R.id.inputBtnCancelText;
            TextView inputBtnCancelText = ViewBindings.findChildViewById(rootView, id);
            if (inputBtnCancelText == null) {
                break missingId;
            }

            id = R.id.inputBtnConfirm;
            LinearLayout inputBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (inputBtnConfirm == null) {
                break missingId;
            }

            id = R.id.inputBtnConfirmText;
            TextView inputBtnConfirmText = ViewBindings.findChildViewById(rootView, id);
            if (inputBtnConfirmText == null) {
                break missingId;
            }

            id = R.id.inputDialogField;
            // A view found under this identifier must be an EditText; otherwise the implicit
            // generic cast throws ClassCastException here.
            EditText inputDialogField = ViewBindings.findChildViewById(rootView, id);
            if (inputDialogField == null) {
                break missingId;
            }

            id = R.id.inputDialogMessage;
            TextView inputDialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (inputDialogMessage == null) {
                break missingId;
            }

            id = R.id.inputDialogTitle;
            TextView inputDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (inputDialogTitle == null) {
                break missingId;
            }

            id = R.id.inputIcon;
            TextView inputIcon = ViewBindings.findChildViewById(rootView, id);
            if (inputIcon == null) {
                break missingId;
            }

            id = R.id.inputIconContainer;
            LinearLayout inputIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputIconContainer == null) {
                break missingId;
            }

            // All references are non-null at this point; a root that is not a FrameLayout fails
            // this cast.
            return new DialogSuraInputBinding((FrameLayout) rootView, inputBtnCancel, inputBtnCancelText,
                    inputBtnConfirm, inputBtnConfirmText, inputDialogField, inputDialogMessage, inputDialogTitle,
                    inputIcon, inputIconContainer);
        }
        // id still holds the identifier of the failed lookup, which is resolved to its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
