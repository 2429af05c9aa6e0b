/*
 * Wraps the support-screen layout so callers reach its views through typed final fields instead of
 * repeated lookups. inflate loads R.layout.activity_driver_support, adds the result to a parent
 * when asked, and hands it to bind. bind looks up each required id beneath the root, then either
 * builds the object or throws, naming the first id that was not found. Every instance is fully
 * populated, because the only constructor is private and bind reaches it only after all lookups
 * succeed. getRoot and getRootLayout return the same LinearLayout that was inflated or passed to
 * bind.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privelio.driver.R;

public final class ActivityDriverSupportBinding {

    /**
     * The view passed to bind, held as a LinearLayout. bind casts the root, so a root of any other
     * type raises ClassCastException once the lookups reach that cast.
     */
    private final LinearLayout rootView;

    /**
     * Each public field is assigned once in the constructor and is never null, because bind
     * constructs an instance only after every lookup has found its view.
     */
    public final LinearLayout btnSubmitTicket;
    public final ImageView    btnSupportBack;
    public final LinearLayout catAccount;
    public final LinearLayout catEarnings;
    public final LinearLayout catOther;
    public final LinearLayout catRide;
    public final LinearLayout catSafety;
    public final LinearLayout catVehicle;
    public final EditText     etContact;
    public final EditText     etDescription;
    public final EditText     etEmail;
    public final EditText     etSubject;
    public final LinearLayout submitBar;
    public final ProgressBar  submitProgress;
    public final LinearLayout supportHeader;
    /**
     * Not a child view: bind stores the root itself here, so this field and rootView refer to the
     * same object.
     */
    public final LinearLayout supportRootLayout;
    public final TextView     tvCharCount;

    /**
     * Private, so bind, which checks every view first, is the only way to build an instance; the
     * constructor stores the references without further checks.
     */
    private ActivityDriverSupportBinding(LinearLayout rootView,
                                          LinearLayout btnSubmitTicket,
                                          ImageView btnSupportBack,
                                          LinearLayout catAccount,
                                          LinearLayout catEarnings,
                                          LinearLayout catOther,
                                          LinearLayout catRide,
                                          LinearLayout catSafety,
                                          LinearLayout catVehicle,
                                          EditText etContact,
                                          EditText etDescription,
                                          EditText etEmail,
                                          EditText etSubject,
                                          LinearLayout submitBar,
                                          ProgressBar submitProgress,
                                          LinearLayout supportHeader,
                                          LinearLayout supportRootLayout,
                                          TextView tvCharCount) {
        this.rootView           = rootView;
        this.btnSubmitTicket    = btnSubmitTicket;
        this.btnSupportBack     = btnSupportBack;
        this.catAccount         = catAccount;
        this.catEarnings        = catEarnings;
        this.catOther           = catOther;
        this.catRide            = catRide;
        this.catSafety          = catSafety;
        this.catVehicle         = catVehicle;
        this.etContact          = etContact;
        this.etDescription      = etDescription;
        this.etEmail            = etEmail;
        this.etSubject          = etSubject;
        this.submitBar          = submitBar;
        this.submitProgress     = submitProgress;
        this.supportHeader      = supportHeader;
        this.supportRootLayout  = supportRootLayout;
        this.tvCharCount        = tvCharCount;
    }

    /**
     * Returns the root widened to View, for APIs that take any view; it delegates to
     * getRootLayout, so both getters return the same object.
     */
    @NonNull public View getRoot() { return getRootLayout(); }

    @NonNull public LinearLayout getRootLayout() { return rootView; }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent-derived LayoutParams
     * and the caller must place it.
     */
    @NonNull
    public static ActivityDriverSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent supplies layout params for the inflated root even when attachToParent is
     * false. attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static ActivityDriverSupportBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Attach is passed as false so the inflater returns the layout's own root rather than
        // parent; bind needs that root to cast and search.
        View root = inflater.inflate(R.layout.activity_driver_support, parent, false);
        // Attaching after inflation adds the root as the parent's last child, while bind still
        // runs on the root and not on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ids in a fixed order and stops at the first one not found. findChildViewById
     * searches only the views beneath root, never root itself.
     */
    @NonNull
    public static ActivityDriverSupportBinding bind(@NonNull View root) {
        // Set before each lookup, so after a failed lookup it holds the id of the missing view for
        // the exception message.
        int id;
        id = R.id.btnSubmitTicket;
        LinearLayout btnSubmitTicket = ViewBindings.findChildViewById(root, id);
        if (btnSubmitTicket != null) {
            id = R.id.btnSupportBack;
            ImageView btnSupportBack = ViewBindings.findChildViewById(root, id);
            if (btnSupportBack != null) {
                id = R.id.catAccount;
                LinearLayout catAccount = ViewBindings.findChildViewById(root, id);
                if (catAccount != null) {
                    id = R.id.catEarnings;
                    LinearLayout catEarnings = ViewBindings.findChildViewById(root, id);
                    if (catEarnings != null) {
                        id = R.id.catOther;
                        LinearLayout catOther = ViewBindings.findChildViewById(root, id);
                        if (catOther != null) {
                            id = R.id.catRide;
                            LinearLayout catRide = ViewBindings.findChildViewById(root, id);
                            if (catRide != null) {
                                id = R.id.catSafety;
                                LinearLayout catSafety = ViewBindings.findChildViewById(root, id);
                                if (catSafety != null) {
                                    id = R.id.catVehicle;
                                    LinearLayout catVehicle = ViewBindings.findChildViewById(root, id);
                                    if (catVehicle != null) {
                                        id = R.id.etContact;
                                        EditText etContact = ViewBindings.findChildViewById(root, id);
                                        if (etContact != null) {
                                            id = R.id.etDescription;
                                            EditText etDescription = ViewBindings.findChildViewById(root, id);
                                            if (etDescription != null) {
                                                id = R.id.etEmail;
                                                EditText etEmail = ViewBindings.findChildViewById(root, id);
                                                if (etEmail != null) {
                                                    id = R.id.etSubject;
                                                    EditText etSubject = ViewBindings.findChildViewById(root, id);
                                                    if (etSubject != null) {
                                                        id = R.id.submitBar;
                                                        LinearLayout submitBar = ViewBindings.findChildViewById(root, id);
                                                        if (submitBar != null) {
                                                            id = R.id.submitProgress;
                                                            ProgressBar submitProgress = ViewBindings.findChildViewById(root, id);
                                                            if (submitProgress != null) {
                                                                id = R.id.supportHeader;
                                                                LinearLayout supportHeader = ViewBindings.findChildViewById(root, id);
                                                                if (supportHeader != null) {
                                                                    // The root is cast here, ahead of the tvCharCount
                                                                    // lookup. A root that is not a LinearLayout
                                                                    // therefore throws ClassCastException even if
                                                                    // tvCharCount is also absent.
                                                                    LinearLayout supportRootLayout = (LinearLayout) root;
                                                                    id = R.id.tvCharCount;
                                                                    TextView tvCharCount = ViewBindings.findChildViewById(root, id);
                                                                    if (tvCharCount != null) {
                                                                        // Reached only when every lookup returned a view.
                                                                        // root is cast a second time for rootView, giving
                                                                        // the same reference as supportRootLayout.
                                                                        return new ActivityDriverSupportBinding(
                                                                                (LinearLayout) root,
                                                                                btnSubmitTicket, btnSupportBack,
                                                                                catAccount, catEarnings, catOther,
                                                                                catRide, catSafety, catVehicle,
                                                                                etContact, etDescription, etEmail,
                                                                                etSubject, submitBar, submitProgress,
                                                                                supportHeader, supportRootLayout,
                                                                                tvCharCount);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, and id still holds that view's id. For example,
        // if etEmail is absent, the nested ifs fall through with id equal to R.id.etEmail, and
        // getResourceName yields the full package:id/etEmail name.
        String resourceName = root.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract, so a layout that lacks a
        // required view fails at bind time rather than later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
