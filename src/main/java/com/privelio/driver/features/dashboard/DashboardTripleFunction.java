/*
 * Binds two stored objects and a string to a three-argument invoke, and the kind decides how the
 * stored fields and the arguments are cast.
 */
package com.privelio.driver.features.dashboard;

import com.privelio.driver.core.network.DriverApi;

import org.json.JSONObject;

import q8.p_2;
import q8.q_2;

public final class DashboardTripleFunction implements q_2 {
    /**
     * The string is the last parameter, but it is stored as text, between first and second.
     */
    public DashboardTripleFunction(int i, Object obj, Object obj2, String str) {
        this.kind = i;
        this.first = obj;
        this.text = str;
        this.second = obj2;
    }
    public final int kind;
    public final Object first;
    public final String text;
    public final Object second;

    @Override // q8.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A nonzero kind treats first as a p_2 and second as a String, then replays a ride action
        // response with a Boolean, a JSONObject and an Integer. Kind 0 treats first as the
        // activity and second as a JSONObject, then accepts a ride request with a Boolean, a
        // JSONObject and a String.
        if (this.kind != 0) {
            return DriverApi.replayRideActionResponse$lambda4((p_2) this.first, this.text, (String) this.second, ((Boolean) obj).booleanValue(), (JSONObject) obj2, ((Integer) obj3).intValue());
        }
        return DriverHomeActivityIncomingRideKt.acceptRideRequest$lambda7((DriverHomeActivity) this.first, this.text, (JSONObject) this.second, ((Boolean) obj).booleanValue(), (JSONObject) obj2, (String) obj3);
    }
}
