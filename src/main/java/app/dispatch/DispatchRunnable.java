/*
 * Runs one short task, chosen by an integer kind, against a single target object. Each kind casts
 * the target to the type it expects, so a mismatched pair fails with ClassCastException only when
 * run executes. Most kinds forward to one method of the target or of a helper. The longer branches
 * recreate an activity through an SDK-dependent reflective path, step lifecycle events from
 * counters, release a surface and its texture, deliver a queued message under its lock, and count
 * down pending work that fires a completion at zero. The second constructor builds the
 * message-delivery kind directly.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.installations.FirebaseInstallations;
import com.privelio.driver.core.ui.ConnectivityBar;
import com.privelio.driver.core.utils.InAppBanner;
import com.privelio.driver.features.ads.AdBannerView;
import com.privelio.driver.features.auth.DriverLoginActivity;
import com.privelio.driver.features.auth.DriverRegisterActivity;
import com.privelio.driver.features.auth.DriverRegisterActivityFlowKt;
import com.privelio.driver.features.call.DriverInAppCallActivity;
import com.privelio.driver.features.dashboard.DriverHomeActivityOnlineStateKt;
import com.privelio.driver.features.dispatch.DriverRideActivity;
import com.privelio.driver.features.earnings.DriverEarningsActivity;
import com.privelio.driver.features.splash.SplashActivity;
import com.privelio.driver.features.trips.DriverTripsActivity;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch.e_2;

import p1.y0_2;

import r1.l0_2;

/**
 * Runs one of several small deferred tasks, selected by {@code kind}, against {@code target}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 28 have their own case; any other value falls to the default branch, which casts
     * the target to TaskObserver.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing checks that the kind matches the target's type; a wrong pairing only surfaces as a
     * cast failure inside run.
     */
    public DispatchRunnable(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                // A finishing activity is left alone, so no recreation is attempted during
                // teardown.
                if (!activity.isFinishing()) {
                    Handler handler = e_2.g;
                    Method method = e_2.f;
                    int version = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate is used directly, skipping all reflective
                    // state below.
                    if (version >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the reflective path needs the looked-up method; without it,
                    // plain recreate is the only option.
                    if (version == 26 || version == 27) {
                        if (method == null) {
                            activity.recreate();
                            return;
                        }
                    }
                    // The reflective path runs only when one of these two lookups succeeded;
                    // otherwise control drops to the plain recreate at the end.
                    if (e_2.e != null || e_2.d != null) {
                        try {
                            // Both reflected fields must be non-null on this activity; if either
                            // is null, nothing is registered and the final recreate runs instead.
                            Object object = e_2.c.get(activity);
                            if (object != null) {
                                Object object2 = e_2.b.get(activity);
                                if (object2 != null) {
                                    Application app = activity.getApplication();
                                    // The callbacks are registered before recreation starts, and
                                    // the finally block below posts a task that receives both the
                                    // application and these callbacks, so a registration is handed
                                    // off even when recreation throws.
                                    ActivityRecreateCallbacks callbacks = new ActivityRecreateCallbacks(activity);
                                    app.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new UnreadChangeListener(callbacks, 0, object));
                                    boolean legacyPostResume = version == 26 || version == 27;

                                    try {
                                        if (legacyPostResume) {
                                            // On API 26 and 27 the reflected method is invoked on
                                            // the second field's value, with the first field's
                                            // value as its leading argument, in place of recreate.
                                            method.invoke(object2, object, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Runs whether or not the call above throws; a throw then
                                        // reaches the outer catch, and the activity is still
                                        // recreated by the fallback below.
                                        handler.post(new UnreadChangeListener(app, callbacks, 1, false));
                                    }

                                    // Returning here is what prevents a second recreation by the
                                    // fallback line.
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // Swallow and fall through to activity.recreate()
                        }
                    }

                    activity.recreate();
                }
                return;
            }
            case 1: { a2.i self = (a2.i) target;
                    // The counter is stored before it is checked. For example, k=1 becomes 0 and
                    // triggers c.a(), while k=0 becomes -1, stays stored as -1, and throws with
                    // message "-1".
                    int k = self.k - 1;
                    self.k = k;
                    if (k <= 0) {
                        if (k < 0) {
                            throw new IllegalStateException(String.valueOf(self.k));
                        }
                        self.c.a();
                    }
                    return; }
            case 2: {
                DriverRideActivity.handleRideCancelledOnUi((DriverRideActivity) target);
                return;
            }
            case 3:
                ((androidx.fragment.app.x_2) target).invalidateMenu();
                return;
            case 4: {
                androidx.activity.n_2 c = (androidx.activity.n_2) target;
                Runnable r = c.k;
                // The stored runnable runs at most once, because the field is cleared afterwards;
                // if it throws, the field is not cleared and it stays set.
                if (r != null) {
                    r.run();
                    c.k = null;
                }
            }
            return;
            case 5:
                androidx.activity.q_2.a((androidx.activity.q_2) target);
                return;
            case 6: {
                androidx.lifecycle.d0_2 d0 = (androidx.lifecycle.d0_2) target;
                androidx.lifecycle.w_2 registry = d0.o;
                // Pause is dispatched only when counter k is zero, and the l flag records that it
                // happened.
                if (d0.k == 0) {
                    d0.l = true;
                    registry.f(androidx.lifecycle.n_2.ON_PAUSE);
                }

                // Stop needs counter j at zero and the pause flag set, which may come from this
                // run or an earlier one; with both counters at zero, pause and stop fire in the
                // same run.
                if (d0.j == 0 && d0.l) {
                    registry.f(androidx.lifecycle.n_2.ON_STOP);
                    d0.m = true;
                }
            }
            return;
            case 7: {
                b2.m_2 view = (b2.m_2) target;
                Surface surface = view.q;
                // Listeners are told about a null surface only when a surface existed, and before
                // that surface is released.
                if (surface != null) {
                    for (p1.y_2 listener : (CopyOnWriteArrayList<p1.y_2>) view.j) {
                        listener.j.T(null);
                    }
                }
                SurfaceTexture texture = view.p;
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a repeated run a no-op rather than a double release.
                view.p = null;
                view.q = null;
            }
            return;
            case 8:
                SplashActivity.navigateToNextScreen((SplashActivity) target);
                return;
            case 9:
                ((com.google.android.material.timepicker.e_2) target).m();
                return;
            case 10:
                FirebaseInstallations.d((FirebaseInstallations) target);
                return;
            case 11:
                ConnectivityBar.hideLayout((LinearLayout) target);
                return;
            case 12:
                InAppBanner.animateIn((FrameLayout) target);
                return;
            case 13:
                AdBannerView.onAutoDismiss((AdBannerView) target);
                return;
            case 14:
                DriverLoginActivity.showPhoneKeyboard((DriverLoginActivity) target);
                return;
            case 15:
                DriverRegisterActivityFlowKt.goHomeOnUi((DriverRegisterActivity) target);
                return;
            case 16:
                DriverInAppCallActivity.releaseToneGenerator((ToneGenerator) target);
                return;
            case 17:
                DriverHomeActivityOnlineStateKt.runOnlineStateCallback((q8.l_2) target);
                return;
            case 18:
                DriverEarningsActivity.showContentAfterLoad((DriverEarningsActivity) target);
                return;
            case 19:
                DriverTripsActivity.tickCountdownIfActive((DriverTripsActivity) target);
                return;
            case 20:
                ((CarouselLayoutManager) target).n0();
                return;
            case 21:
                ((l3.e_2) target).d(false);
                return;
            case 22:
                ((l3.p_2) target).o();
                return;
            case 23:
                ((l3.c0_2) target).invalidate();
                return;
            case 24: {
                y0_2 message = (y0_2) target;
                try {
                    // Acquires the message's lock before delivering it.
                    synchronized (message) {
                    }
                    try {
                        // The finally marks the message with b(true) whether or not delivery
                        // throws.
                        message.a.c(message.d, message.e);
                    } finally {
                        message.b(true);
                    }
                } catch (p1.l_2 e) {
                    l1.a_2.n("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            return;
            case 25: {
                q1.d_2 c = (q1.d_2) target;
                c.k(c.a(), 1028, new q1.b_2(6));
                c.o.d();
            }
            return;
            case 26: {
                r1.i0_2 sink = (r1.i0_2) target;
                // The flag is set and the count reset only once k0 reaches 300000: 300000 sets the
                // flag and resets k0 to 0, while 299999 does nothing.
                if (sink.k0 >= 300000) {
                    ((l0_2) sink.s.k).Y0 = true;
                    sink.k0 = 0L;
                }
            }
            return;
            case 27: {
                u1.f_2 callback = (u1.f_2) target;
                // Everything happens under lock a, and the nested synchronized on the same lock is
                // reentrant. Nothing changes once m is set.
                synchronized (callback.a) {
                    if (!callback.m) {
                        long pending = callback.l - 1;
                        callback.l = pending;
                        // For example, l=1 drops to 0 and calls a(), while l=0 drops to -1 and
                        // records an IllegalStateException in n instead of throwing it.
                        if (pending <= 0) {
                            if (pending < 0) {
                                IllegalStateException cause = new IllegalStateException();
                                synchronized (callback.a) {
                                    callback.n = cause;
                                }
                            } else {
                                callback.a();
                            }
                        }
                    }
                }
            }
            return;
            case 28: {
                final e6.f_2 self = (e6.f_2) target;
                // b is cleared before branching. With no drag helper, or when f() returns false,
                // w(c) runs only when h equals 2; otherwise b(c) runs.
                self.b = false;
                final SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) self.e;
                s0.d_2 dragHelper = sideSheetBehavior.i;
                if (dragHelper == null || !dragHelper.f()) {
                    boolean f = self.c;
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.w(f);
                    }
                } else {
                    final boolean f = self.c;
                    self.b(f);
                }
            }
            return;
            default: {
                TaskObserver observer = (TaskObserver) target;
                x4.c_2 task = (x4.c_2) observer.task;
                // The observer itself is wrapped with kind 4 and handed to the task's w method.
                u1.v_2 listener = new u1.v_2(4, observer);
                ((w4.i) task).w(listener);
                return;
            }
        }
    }

    /**
     * The owner argument is not stored; this constructor only fixes kind 24 with the message as
     * its target.
     */
    public DispatchRunnable(p1.h0 owner, y0_2 message) {
        kind = 24;
        target = message;
    }
}
