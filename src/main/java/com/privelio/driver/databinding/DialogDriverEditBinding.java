/*
 * Holds direct references to twelve child views of the dialog_driver_edit layout, whose root must
 * be a FrameLayout. Either inflate method inflates the layout and hands its root to bind. bind
 * looks up every required child by identifier and builds an instance only when all twelve are
 * found. Otherwise it throws, naming the first absent view. An instance holds only final
 * references, so each one stays tied to the single view tree it was bound from.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class DialogDriverEditBinding {
    /**
     * Kept private and reached through getRoot; it is the same object bind received, cast to
     * FrameLayout.
     */
    private final FrameLayout rootView;

    /**
     * All public view fields are final and set once by the constructor; bind never passes null, so
     * callers may use them without null checks.
     */
    public final LinearLayout btnEditCancel;

    public final TextView btnEditPhoto;

    public final LinearLayout btnEditSave;

    public final EditText etEditReason;

    public final EditText etEditValue;

    public final LinearLayout groupEditPhoto;

    public final LinearLayout groupEditReason;

    public final Spinner spEditField;

    public final TextView tvEditNote;

    public final TextView tvEditPhotoStatus;

    public final TextView tvEditSaveText;

    public final TextView tvEditTitle;

    /**
     * Private, so the only way to get an instance is bind, directly or through inflate, after
     * every reference has been checked.
     */
    private DialogDriverEditBinding(FrameLayout rootView, LinearLayout btnEditCancel, TextView btnEditPhoto,
            LinearLayout btnEditSave, EditText etEditReason, EditText etEditValue, LinearLayout groupEditPhoto,
            LinearLayout groupEditReason, Spinner spEditField, TextView tvEditNote, TextView tvEditPhotoStatus,
            TextView tvEditSaveText, TextView tvEditTitle) {
        this.rootView = rootView;
        this.btnEditCancel = btnEditCancel;
        this.btnEditPhoto = btnEditPhoto;
        this.btnEditSave = btnEditSave;
        this.etEditReason = etEditReason;
        this.etEditValue = etEditValue;
        this.groupEditPhoto = groupEditPhoto;
        this.groupEditReason = groupEditReason;
        this.spEditField = spEditField;
        this.tvEditNote = tvEditNote;
        this.tvEditPhotoStatus = tvEditPhotoStatus;
        this.tvEditSaveText = tvEditSaveText;
        this.tvEditTitle = tvEditTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDriverEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and its layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDriverEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the root get layout parameters matching parent's type
        // without being added yet; the add happens below only when requested.
        View root = inflater.inflate(R.layout.dialog_driver_edit, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true requires a non-null parent, or this call throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDriverEditBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so on leaving the block it holds the identifier of the
        // first view that was not found.
        int id;
        // Lookups run in a fixed order, and the first null breaks out of this block, so later
        // views are not searched and only one missing view is reported per call.
        missingId: {
            id = R.id.btnEditCancel;
            LinearLayout btnEditCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnEditCancel == null) {
                break missingId;
            }

            id = R.id.btnEditPhoto;
            TextView btnEditPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnEditPhoto == null) {
                break missingId;
            }

            id = R.id.btnEditSave;
            LinearLayout btnEditSave = ViewBindings.findChildViewById(rootView, id);
            if (btnEditSave == null) {
                break missingId;
            }

            id = R.id.etEditReason;
            EditText etEditReason = ViewBindings.findChildViewById(rootView, id);
            if (etEditReason == null) {
                break missingId;
            }

            id = R.id.etEditValue;
            EditText etEditValue = ViewBindings.findChildViewById(rootView, id);
            if (etEditValue == null) {
                break missingId;
            }

            id = R.id.groupEditPhoto;
            LinearLayout groupEditPhoto = ViewBindings.findChildViewById(rootView, id);
            if (groupEditPhoto == null) {
                break missingId;
            }

            id = R.id.groupEditReason;
            LinearLayout groupEditReason = ViewBindings.findChildViewById(rootView, id);
            if (groupEditReason == null) {
                break missingId;
            }

            id = R.id.spEditField;
            Spinner spEditField = ViewBindings.findChildViewById(rootView, id);
            if (spEditField == null) {
                break missingId;
            }

            id = R.id.tvEditNote;
            TextView tvEditNote = ViewBindings.findChildViewById(rootView, id);
            if (tvEditNote == null) {
                break missingId;
            }

            id = R.id.tvEditPhotoStatus;
            TextView tvEditPhotoStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvEditPhotoStatus == null) {
                break missingId;
            }

            id = R.id.tvEditSaveText;
            TextView tvEditSaveText = ViewBindings.findChildViewById(rootView, id);
            if (tvEditSaveText == null) {
                break missingId;
            }

            id = R.id.tvEditTitle;
            TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTitle == null) {
                break missingId;
            }

            // The cast runs only after all twelve lookups succeed; a root of another type fails
            // here with ClassCastException, not the missing-view error.
            return new DialogDriverEditBinding((FrameLayout) rootView, btnEditCancel, btnEditPhoto, btnEditSave,
                    etEditReason, etEditValue, groupEditPhoto, groupEditReason, spEditField, tvEditNote,
                    tvEditPhotoStatus, tvEditSaveText, tvEditTitle);
        }
        // Turns the numeric identifier into its resource name in package:type/entry form. For
        // example, if btnEditSave is absent, id still equals R.id.btnEditSave and the message ends
        // with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
