// Stand-in for play-services-location's LocationSettingsRequest: the requests whose settings are checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) { this.requests = requests; }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) { requests.add(request); return this; }

        /** Only changes the wording of the system dialog, which this stand-in does not draw. */
        public Builder setAlwaysShow(boolean show) { return this; }

        public LocationSettingsRequest build() { return new LocationSettingsRequest(new ArrayList<>(requests)); }
    }
}
