/*
 * Implements two unrelated callback interfaces on one class and picks the meaning of its generic
 * fields from the constructor used. With the route constructor it forwards routing results to the
 * map activity together with the start and end coordinates and the flag. With the other
 * constructor, c() builds a list of d_2 entries for a group.
 */
package com.privelio.driver.features.tracking;

import a7.d0_2;
import a7.g0_2;
import a7.w0_2;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.routing.CalculateRouteCallback;
import com.here.sdk.routing.RoutingError;

import i1.s0_2;

import java.util.List;

import y1.c_2;
import y1.d_2;
import y1.h;
import y1.k_2;
import y1.n_2;

public final class RouteCalculationCallback implements CalculateRouteCallback, k_2 {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * Fills owner, first and second for use by c() only; calling onRouteCalculated on such an
     * instance fails its casts.
     */
    public RouteCalculationCallback(n_2 source, h options, boolean z, int[] iArr) {
        this.owner = source;
        this.first = options;
        this.flag = z;
        this.second = iArr;
    }

    /**
     * Fills owner, first and second for use by onRouteCalculated only; calling c() on such an
     * instance fails its casts.
     */
    public RouteCalculationCallback(DriverMapActivity driverMapActivity, GeoCoordinates geoCoordinates, GeoCoordinates geoCoordinates2, boolean z) {
        this.owner = driverMapActivity;
        this.first = geoCoordinates;
        this.second = geoCoordinates2;
        this.flag = z;
    }

    @Override
    public final w0_2 c(int i, s0_2 group, int[] iArr) {
        n_2 source = (n_2) this.owner;
        h options = (h) this.first;
        int[] counts = (int[]) this.second;
        c_2 callback = new c_2(source);
        // The captured array is indexed by i, so it must hold at least i + 1 entries. Every entry
        // built below shares this one value.
        int i2 = counts[i];
        d0_2 builder = g0_2.n();
        // Builds one d_2 per index from 0 up to group.a, reading iArr at the same index, so iArr
        // needs at least group.a entries. For example, group.a = 3 gives three entries with
        // indices 0, 1 and 2, all sharing one c_2.
        for (int i3 = 0; i3 < group.a; i3++) {
            builder.a(new d_2(i, group, i3, options, iArr[i3], this.flag, callback, i2));
        }
        return builder.f();
    }

    @Override
    public final void onRouteCalculated(RoutingError routingError, List list) {
        // The routing error and route list are passed on unchecked, so the handler must cope with
        // either an error or a result list.
        DriverMapActivityRoutingKt.onRouteCalculated((DriverMapActivity) this.owner, (GeoCoordinates) this.first, (GeoCoordinates) this.second, this.flag, routingError, list);
    }
}
