/*
 * Gives typed access to nine children of the dialog_sura_confirm layout, whose root must be a
 * FrameLayout: four LinearLayouts and five TextViews. The inflate overloads create the tree and
 * pass its root to bind. bind is the only path that builds an instance. It performs one lookup per
 * field in a fixed order and builds the object only if none comes back null. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogSuraConfirmBinding {
    /**
     * The FrameLayout that bind cast from its argument, available only through getRoot.
     */
    private final FrameLayout rootView;

    /**
     * Every public field is final and non-null once construction succeeds, because bind aborts on
     * any missing view.
     */
    public final LinearLayout dialogBtnCancel;

    public final TextView dialogBtnCancelText;

    public final LinearLayout dialogBtnConfirm;

    public final TextView dialogBtnConfirmText;

    public final LinearLayout dialogCard;

    public final TextView dialogIcon;

    public final LinearLayout dialogIconContainer;

    public final TextView dialogMessage;

    public final TextView dialogTitle;

    /**
     * Private; the argument order matches the lookup order in bind.
     */
    private DialogSuraConfirmBinding(FrameLayout rootView, LinearLayout dialogBtnCancel, TextView dialogBtnCancelText,
            LinearLayout dialogBtnConfirm, TextView dialogBtnConfirmText, LinearLayout dialogCard, TextView dialogIcon,
            LinearLayout dialogIconContainer, TextView dialogMessage, TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogBtnCancel = dialogBtnCancel;
        this.dialogBtnCancelText = dialogBtnCancelText;
        this.dialogBtnConfirm = dialogBtnConfirm;
        this.dialogBtnConfirmText = dialogBtnConfirmText;
        this.dialogCard = dialogCard;
        this.dialogIcon = dialogIcon;
        this.dialogIconContainer = dialogIconContainer;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSuraConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, producing a root that is not part of any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSuraConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent here only shapes the root's layout parameters; the view is not
        // attached yet.
        View root = inflater.inflate(R.layout.dialog_sura_confirm, parent, false);
        if (attachToParent) {
            // Adding after inflating, rather than letting the inflater attach, keeps the inflated
            // root available to pass straight to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSuraConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break at any point leaves id matching the view
        // that was not found.
        missingId: {
            id = R.id.dialogBtnCancel;
            LinearLayout dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogBtnCancel == null) {
                break missingId;
            }

            id = R.id.dialogBtnCancelText;
            TextView dialogBtnCancelText = ViewBindings.findChildViewById(rootView, id);
            if (dialogBtnCancelText == null) {
                break missingId;
            }

            id = R.id.dialogBtnConfirm;
            LinearLayout dialogBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (dialogBtnConfirm == null) {
                break missingId;
            }

            id = R.id.dialogBtnConfirmText;
            TextView dialogBtnConfirmText = ViewBindings.findChildViewById(rootView, id);
            if (dialogBtnConfirmText == null) {
                break missingId;
            }

            id = R.id.dialogCard;
            // The generic lookup casts to the declared type; a view with this identifier of
            // another class throws ClassCastException instead of breaking out.
            LinearLayout dialogCard = ViewBindings.findChildViewById(rootView, id);
            if (dialogCard == null) {
                break missingId;
            }

            id = R.id.dialogIcon;
            TextView dialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogIcon == null) {
                break missingId;
            }

            id = R.id.dialogIconContainer;
            LinearLayout dialogIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogIconContainer == null) {
                break missingId;
            }

            id = R.id.dialogMessage;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // Runs only when all nine lookups returned views; the FrameLayout cast is the last
            // check made on the root.
            return new DialogSuraConfirmBinding((FrameLayout) rootView, dialogBtnCancel, dialogBtnCancelText,
                    dialogBtnConfirm, dialogBtnConfirmText, dialogCard, dialogIcon, dialogIconContainer,
                    dialogMessage, dialogTitle);
        }
        // For example, if dialogMessage alone is missing, the first seven lookups pass, id equals
        // R.id.dialogMessage at the break, and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
