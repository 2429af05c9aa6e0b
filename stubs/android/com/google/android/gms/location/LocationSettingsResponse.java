// Stand-in for play-services-location's LocationSettingsResponse: the settings check passed.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {}
}
