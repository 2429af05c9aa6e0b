/*
 * Connects the dialog_momo_pay layout, rooted in a LinearLayout, to seven child views: five
 * TextViews, one Button and one EditText. Both inflate overloads funnel into bind. bind resolves
 * every child by identifier and either returns a fully populated instance or throws for the first
 * absent one. Callers read the public final fields after binding and get the tree itself from
 * getRoot.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogMomoPayBinding {
    /**
     * Held privately and exposed through getRoot as the exact view bind was given.
     */
    private final LinearLayout rootView;

    public final TextView btnMomoCopy;

    public final TextView btnMomoLater;

    public final Button btnMomoSubmit;

    public final EditText etMomoReference;

    public final TextView tvMomoAmount;

    public final TextView tvMomoPayee;

    public final TextView tvMomoPayeeName;

    /**
     * Private. Every argument has already been checked as non-null by bind, and this constructor
     * only stores them.
     */
    private DialogMomoPayBinding(LinearLayout rootView, TextView btnMomoCopy, TextView btnMomoLater,
            Button btnMomoSubmit, EditText etMomoReference, TextView tvMomoAmount, TextView tvMomoPayee,
            TextView tvMomoPayeeName) {
        this.rootView = rootView;
        this.btnMomoCopy = btnMomoCopy;
        this.btnMomoLater = btnMomoLater;
        this.btnMomoSubmit = btnMomoSubmit;
        this.etMomoReference = etMomoReference;
        this.tvMomoAmount = tvMomoAmount;
        this.tvMomoPayee = tvMomoPayee;
        this.tvMomoPayeeName = tvMomoPayeeName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMomoPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflation with no container; the caller must add getRoot to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMomoPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is deliberately not forwarded to the inflater; the manual addView below
        // keeps the returned root equal to the inflated layout root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_momo_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMomoPayBinding bind(@NonNull View rootView) {
        // Holds the identifier being looked up; after a break it still names the failed view,
        // which is what the error message reports.
        int id;
        missingId: {
            id = R.id.btnMomoCopy;
            TextView btnMomoCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnMomoCopy == null) {
                break missingId;
            }

            id = R.id.btnMomoLater;
            TextView btnMomoLater = ViewBindings.findChildViewById(rootView, id);
            if (btnMomoLater == null) {
                break missingId;
            }

            // findChildViewById returns its generic type, so a view with this identifier that is
            // not a Button fails with ClassCastException at this assignment rather than returning
            // null.
            id = R.id.btnMomoSubmit;
            Button btnMomoSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnMomoSubmit == null) {
                break missingId;
            }

            id = R.id.etMomoReference;
            EditText etMomoReference = ViewBindings.findChildViewById(rootView, id);
            if (etMomoReference == null) {
                break missingId;
            }

            id = R.id.tvMomoAmount;
            TextView tvMomoAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvMomoAmount == null) {
                break missingId;
            }

            id = R.id.tvMomoPayee;
            TextView tvMomoPayee = ViewBindings.findChildViewById(rootView, id);
            if (tvMomoPayee == null) {
                break missingId;
            }

            id = R.id.tvMomoPayeeName;
            TextView tvMomoPayeeName = ViewBindings.findChildViewById(rootView, id);
            if (tvMomoPayeeName == null) {
                break missingId;
            }

            return new DialogMomoPayBinding((LinearLayout) rootView, btnMomoCopy, btnMomoLater, btnMomoSubmit,
                    etMomoReference, tvMomoAmount, tvMomoPayee, tvMomoPayeeName);
        }
        // getResourceName gives the full package:type/entry name, so the message points at the
        // exact missing identifier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
