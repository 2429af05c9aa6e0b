/*
 * Binds the activity_driver_privacy_policy layout, exposing its LinearLayout root and one required
 * ImageView. Instances come from inflate or bind, both ending in bind, which fails with an
 * exception naming the id when that view is absent.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class ActivityDriverPrivacyPolicyBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnPrivacyBack;

    private ActivityDriverPrivacyPolicyBinding(@NonNull LinearLayout rootView,
                                               @NonNull ImageView btnPrivacyBack) {
        this.rootView = rootView;
        this.btnPrivacyBack = btnPrivacyBack;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ActivityDriverPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDriverPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so a non-null parent only supplies layout params;
        // attachToParent with a null parent fails on the addView call.
        View root = inflater.inflate(R.layout.activity_driver_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDriverPrivacyPolicyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnPrivacyBack;
            ImageView btnPrivacyBack = ViewBindings.findChildViewById(rootView, id);
            // With a single lookup, the error path can only ever report btnPrivacyBack.
            if (btnPrivacyBack == null) break missingId;

            // Throws ClassCastException if the supplied root is not a LinearLayout, even though
            // the lookup succeeded.
            return new ActivityDriverPrivacyPolicyBinding((LinearLayout) rootView, btnPrivacyBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
