/*
 * Holds typed references to the views of the driver login layout: a phone-entry step, a code-entry
 * step with six code boxes, action buttons and several text links and labels. The inflate
 * overloads build the layout from R.layout.activity_driver_login and pass its root to bind, which
 * finds each required child by ID and throws on the first one that is missing. Only bind calls the
 * private constructor, so every instance has all its fields non-null and they never change
 * afterwards.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

/**
 * Immutable holder: all fields are final and set once by the private constructor, so instances
 * come only from bind or the inflate methods that call it.
 */
public final class ActivityDriverLoginBinding {
    /**
     * The layout's root, kept private and exposed through getRoot and getRootLinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Public final view fields let callers attach listeners and read or set text directly, and
     * bind guarantees none of them is null.
     */
    public final AppCompatButton btnSendOtp;
    public final AppCompatButton btnVerify;
    public final EditText etPhone;
    /**
     * The six code boxes are separate fields numbered 1 to 6 rather than an array, so any loop
     * over them must list all six explicitly.
     */
    public final EditText otpBox1;
    public final EditText otpBox2;
    public final EditText otpBox3;
    public final EditText otpBox4;
    public final EditText otpBox5;
    public final EditText otpBox6;
    /**
     * stepOtp and stepPhone are the two step containers; this class only holds them and does not
     * switch which one is shown.
     */
    public final LinearLayout stepOtp;
    public final LinearLayout stepPhone;
    public final TextView tvChangePhone;
    public final TextView tvCodeSent;
    public final TextView tvContactSupport;
    public final TextView tvDriverResumeOtp;
    public final TextView tvRegisterCta;
    public final TextView tvResend;
    public final TextView tvTimer;

    /**
     * Arguments are assigned field by field in declaration order; bind passes them positionally,
     * and because seven are EditText and seven are TextView, swapping two of the same type would
     * still compile but bind the wrong views.
     */
    private ActivityDriverLoginBinding(LinearLayout rootView,
                                       AppCompatButton btnSendOtp, AppCompatButton btnVerify, EditText etPhone,
                                       EditText otpBox1, EditText otpBox2, EditText otpBox3,
                                       EditText otpBox4, EditText otpBox5, EditText otpBox6,
                                       LinearLayout stepOtp, LinearLayout stepPhone,
                                       TextView tvChangePhone, TextView tvCodeSent, TextView tvContactSupport,
                                       TextView tvDriverResumeOtp, TextView tvRegisterCta, TextView tvResend, TextView tvTimer) {
        this.rootView = rootView;
        this.btnSendOtp = btnSendOtp;
        this.btnVerify = btnVerify;
        this.etPhone = etPhone;
        this.otpBox1 = otpBox1;
        this.otpBox2 = otpBox2;
        this.otpBox3 = otpBox3;
        this.otpBox4 = otpBox4;
        this.otpBox5 = otpBox5;
        this.otpBox6 = otpBox6;
        this.stepOtp = stepOtp;
        this.stepPhone = stepPhone;
        this.tvChangePhone = tvChangePhone;
        this.tvCodeSent = tvCodeSent;
        this.tvContactSupport = tvContactSupport;
        this.tvDriverResumeOtp = tvDriverResumeOtp;
        this.tvRegisterCta = tvRegisterCta;
        this.tvResend = tvResend;
        this.tvTimer = tvTimer;
    }

    /**
     * Returns the same object as getRootLinearLayout, only typed as a plain View.
     */
    public View getRoot() {
        return getRootLinearLayout();
    }

    public LinearLayout getRootLinearLayout() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the returned root has no parent.
     */
    public static ActivityDriverLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    public static ActivityDriverLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false here and attaches manually below; the parent, when given, only
        // supplies layout params for the root, so the returned view is the inflated root and not
        // the parent.
        View root = inflater.inflate(R.layout.activity_driver_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing-view error is thrown when the root is already
        // inside the parent.
        return bind(root);
    }

    /**
     * Checks the required views in field order, reusing one id variable so the error message can
     * name the failing resource. The first missing view stops the method and later ones are never
     * looked up. For example, if the layout lacked only tvTimer, the first seventeen lookups would
     * succeed and the eighteenth would throw with getResourceName's "package:type/entry" form of
     * tvTimer's ID.
     */
    public static ActivityDriverLoginBinding bind(View rootView) {
        int id = R.id.btnSendOtp;
        // findChildViewById returns a generic type, so a view that has this ID but is not an
        // AppCompatButton fails with ClassCastException at this assignment instead of returning
        // null.
        AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
        if (btnSendOtp == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.btnVerify;
        AppCompatButton btnVerify = ViewBindings.findChildViewById(rootView, id);
        if (btnVerify == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.etPhone;
        EditText etPhone = ViewBindings.findChildViewById(rootView, id);
        if (etPhone == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Each code box needs its own ID in the layout; a missing box fails the whole bind, not
        // just that box.
        id = R.id.otpBox1;
        EditText otpBox1 = ViewBindings.findChildViewById(rootView, id);
        if (otpBox1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.otpBox2;
        EditText otpBox2 = ViewBindings.findChildViewById(rootView, id);
        if (otpBox2 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.otpBox3;
        EditText otpBox3 = ViewBindings.findChildViewById(rootView, id);
        if (otpBox3 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.otpBox4;
        EditText otpBox4 = ViewBindings.findChildViewById(rootView, id);
        if (otpBox4 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.otpBox5;
        EditText otpBox5 = ViewBindings.findChildViewById(rootView, id);
        if (otpBox5 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.otpBox6;
        EditText otpBox6 = ViewBindings.findChildViewById(rootView, id);
        if (otpBox6 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Both step containers must exist even though the screen may show only one at a time;
        // hiding a view still lets it be found, but removing it from the layout does not.
        id = R.id.stepOtp;
        LinearLayout stepOtp = ViewBindings.findChildViewById(rootView, id);
        if (stepOtp == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.stepPhone;
        LinearLayout stepPhone = ViewBindings.findChildViewById(rootView, id);
        if (stepPhone == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tvChangePhone;
        TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
        if (tvChangePhone == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCodeSent;
        TextView tvCodeSent = ViewBindings.findChildViewById(rootView, id);
        if (tvCodeSent == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tvContactSupport;
        TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
        if (tvContactSupport == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tvDriverResumeOtp;
        TextView tvDriverResumeOtp = ViewBindings.findChildViewById(rootView, id);
        if (tvDriverResumeOtp == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tvRegisterCta;
        TextView tvRegisterCta = ViewBindings.findChildViewById(rootView, id);
        if (tvRegisterCta == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tvResend;
        TextView tvResend = ViewBindings.findChildViewById(rootView, id);
        if (tvResend == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tvTimer;
        TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
        if (tvTimer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The root is cast to LinearLayout only after all child lookups succeed, so a layout with
        // a different root type fails here with ClassCastException. The argument order must match
        // the constructor's parameter order.
        return new ActivityDriverLoginBinding(
                (LinearLayout) rootView,
                btnSendOtp,
                btnVerify,
                etPhone,
                otpBox1,
                otpBox2,
                otpBox3,
                otpBox4,
                otpBox5,
                otpBox6,
                stepOtp,
                stepPhone,
                tvChangePhone,
                tvCodeSent,
                tvContactSupport,
                tvDriverResumeOtp,
                tvRegisterCta,
                tvResend,
                tvTimer
        );
    }
}
