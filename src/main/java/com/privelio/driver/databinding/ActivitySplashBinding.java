/*
 * Binds the splash layout's FrameLayout root and five child views to typed fields. inflate loads
 * R.layout.activity_splash, adds it to parent only when attachToParent is set, and hands the root
 * to bind. bind looks up the ids in order and either constructs the object or throws
 * NullPointerException with the resource name of the first missing id.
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

public final class ActivitySplashBinding {

    private final FrameLayout rootView;

    /**
     * Declared as plain View, so a view of any class with this id satisfies the lookup and no type
     * mismatch can arise for it.
     */
    public final View         splashAccentBar;
    public final LinearLayout splashLogoBox;
    public final TextView     splashTagline;
    public final TextView     splashTitle;
    public final TextView     splashVersion;

    private ActivitySplashBinding(FrameLayout rootView,
                                   View splashAccentBar,
                                   LinearLayout splashLogoBox,
                                   TextView splashTagline,
                                   TextView splashTitle,
                                   TextView splashVersion) {
        this.rootView        = rootView;
        this.splashAccentBar = splashAccentBar;
        this.splashLogoBox   = splashLogoBox;
        this.splashTagline   = splashTagline;
        this.splashTitle     = splashTitle;
        this.splashVersion   = splashVersion;
    }

    @NonNull public View getRoot() { return getRootLayout(); }

    /**
     * Returns the same object as getRoot, kept as FrameLayout for callers that need methods
     * specific to that layout.
     */
    @NonNull public FrameLayout getRootLayout() { return rootView; }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attach is passed as false so the returned view is the layout root; the optional addView
        // after it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View root) {
        // Lookups run in the order splashAccentBar, splashLogoBox, splashTagline, splashTitle,
        // splashVersion. If only splashTitle is missing, the first three succeed and id is
        // R.id.splashTitle when the exception is built.
        int id = R.id.splashAccentBar;
        View splashAccentBar = ViewBindings.findChildViewById(root, id);
        if (splashAccentBar != null) {
            id = R.id.splashLogoBox;
            LinearLayout splashLogoBox = ViewBindings.findChildViewById(root, id);
            if (splashLogoBox != null) {
                id = R.id.splashTagline;
                TextView splashTagline = ViewBindings.findChildViewById(root, id);
                if (splashTagline != null) {
                    id = R.id.splashTitle;
                    TextView splashTitle = ViewBindings.findChildViewById(root, id);
                    if (splashTitle != null) {
                        id = R.id.splashVersion;
                        TextView splashVersion = ViewBindings.findChildViewById(root, id);
                        if (splashVersion != null) {
                            // The root is cast to FrameLayout only after all five views are found,
                            // so a wrong root type surfaces here as ClassCastException.
                            return new ActivitySplashBinding(
                                    (FrameLayout) root,
                                    splashAccentBar, splashLogoBox,
                                    splashTagline, splashTitle, splashVersion);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
