/*
 * Binds the dialog_sura_choice layout, rooted in a FrameLayout, to three children: two
 * LinearLayouts and one TextView. inflate builds the tree and hands it to bind. bind verifies each
 * child and throws, naming the first missing identifier.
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

public final class DialogSuraChoiceBinding {
    /**
     * Private root, returned unchanged by getRoot.
     */
    private final FrameLayout rootView;

    public final LinearLayout choiceBtnCancel;

    public final TextView choiceDialogTitle;

    public final LinearLayout choiceOptionsContainer;

    private DialogSuraChoiceBinding(FrameLayout rootView, LinearLayout choiceBtnCancel, TextView choiceDialogTitle,
            LinearLayout choiceOptionsContainer) {
        this.rootView = rootView;
        this.choiceBtnCancel = choiceBtnCancel;
        this.choiceDialogTitle = choiceDialogTitle;
        this.choiceOptionsContainer = choiceOptionsContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSuraChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; nothing is added to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSuraChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_sura_choice, parent, false);
        // Requires parent to be non-null whenever attachToParent is true, since addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSuraChoiceBinding bind(@NonNull View rootView) {
        int id;
        // The three lookups run in declaration order, and a null result exits the block with id
        // naming the missing view.
        missingId: {
            id = R.id.choiceBtnCancel;
            LinearLayout choiceBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (choiceBtnCancel == null) {
                break missingId;
            }

            id = R.id.choiceDialogTitle;
            TextView choiceDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (choiceDialogTitle == null) {
                break missingId;
            }

            id = R.id.choiceOptionsContainer;
            LinearLayout choiceOptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (choiceOptionsContainer == null) {
                break missingId;
            }

            // Only reached with all three references non-null; the root must be a FrameLayout or
            // this cast throws.
            return new DialogSuraChoiceBinding((FrameLayout) rootView, choiceBtnCancel, choiceDialogTitle,
                    choiceOptionsContainer);
        }
        // Converts the failed identifier to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
