// Stand-in for play-services-location's LocationResult: the fixes of one delivery, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) { this.locations = locations; }

    public List<Location> getLocations() { return Collections.unmodifiableList(locations); }

    /** The newest fix, or null when the delivery holds none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
