// Stand-in for play-services-location's fused client: fixes come from Android's LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** One platform listener per callback, shared by every client of the process as in play services. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager lm;

    FusedLocationProviderClient(Context context) {
        lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the enabled providers; null when there is none. */
    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String p : PROVIDERS) {
                if (!lm.isProviderEnabled(p)) continue;
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** Delivers each fix of the GPS and network providers to {@code callback} on {@code looper}. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        try {
            boolean any = false;
            for (String p : PROVIDERS) {
                if (lm.getProvider(p) == null) continue;
                lm.requestLocationUpdates(p, request.minUpdateIntervalMillis, request.minUpdateDistanceMeters, listener, looper);
                any = true;
            }
            if (!any) return Tasks.forException(new IllegalStateException("No location provider"));
        } catch (SecurityException e) {
            lm.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (LISTENERS) { LISTENERS.put(callback, listener); }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) { listener = LISTENERS.remove(callback); }
        if (listener != null) lm.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
