/*
 * Holds typed references to the views of one chat message row, so callers skip repeated ID
 * lookups. Both inflate overloads end in bind. bind resolves the incoming and outgoing containers,
 * the avatar and the two message texts, and stops at the first one that is absent. The root is
 * kept as a LinearLayout and is also handed out as a plain View through getRoot.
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

/**
 * View binding for {@code item_driver_chat_message.xml}.
 */
public final class ItemDriverChatMessageBinding {
    /**
     * Root of the row. bind casts the given view to this type, so a layout whose top element is
     * not a LinearLayout fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutIncoming;

    @NonNull
    public final LinearLayout layoutOutgoing;

    @NonNull
    public final TextView tvIncomingAvatar;

    @NonNull
    public final TextView tvIncomingText;

    @NonNull
    public final TextView tvOutgoingText;

    private ItemDriverChatMessageBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutIncoming,
            @NonNull LinearLayout layoutOutgoing,
            @NonNull TextView tvIncomingAvatar,
            @NonNull TextView tvIncomingText,
            @NonNull TextView tvOutgoingText) {
        this.rootView = rootView;
        this.layoutIncoming = layoutIncoming;
        this.layoutOutgoing = layoutOutgoing;
        this.tvIncomingAvatar = tvIncomingAvatar;
        this.tvIncomingText = tvIncomingText;
        this.tvOutgoingText = tvOutgoingText;
    }

    /**
     * Delegates to getRootLayout, so both accessors return the same object.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout width and height set on the root in XML are not resolved
     * against any container and nothing is attached.
     */
    @NonNull
    public static ItemDriverChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDriverChatMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets the parent shape the root's layout params without attaching it. The
        // addView below does the attaching, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_driver_chat_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemDriverChatMessageBinding bind(@NonNull View rootView) {
        // Each lookup searches the root's descendants by ID in this fixed order. The first missing
        // view stops binding with an exception naming it: a row lacking layoutOutgoing reports
        // only that ID, even if later views are also absent.
        LinearLayout layoutIncoming = ViewBindings.findChildViewById(rootView, R.id.layoutIncoming);
        if (layoutIncoming == null) {
            throw missingId(R.id.layoutIncoming, rootView);
        }
        LinearLayout layoutOutgoing = ViewBindings.findChildViewById(rootView, R.id.layoutOutgoing);
        if (layoutOutgoing == null) {
            throw missingId(R.id.layoutOutgoing, rootView);
        }
        TextView tvIncomingAvatar = ViewBindings.findChildViewById(rootView, R.id.tvIncomingAvatar);
        if (tvIncomingAvatar == null) {
            throw missingId(R.id.tvIncomingAvatar, rootView);
        }
        TextView tvIncomingText = ViewBindings.findChildViewById(rootView, R.id.tvIncomingText);
        if (tvIncomingText == null) {
            throw missingId(R.id.tvIncomingText, rootView);
        }
        TextView tvOutgoingText = ViewBindings.findChildViewById(rootView, R.id.tvOutgoingText);
        if (tvOutgoingText == null) {
            throw missingId(R.id.tvOutgoingText, rootView);
        }
        // The LinearLayout cast runs only after all five child lookups have passed.
        return new ItemDriverChatMessageBinding(
                (LinearLayout) rootView,
                layoutIncoming,
                layoutOutgoing,
                tvIncomingAvatar,
                tvIncomingText,
                tvOutgoingText);
    }

    /**
     * Builds the exception but does not throw it, so each caller writes throw missingId(...) and
     * the local is known to be non-null after the check. The message appends the full resource
     * name looked up from the root's resources instead of the raw integer ID.
     */
    @NonNull
    private static NullPointerException missingId(int id, @NonNull View rootView) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
