// Stand-in for the HERE SDK's CalculateRouteCallback: receives the routes or the error.
package com.here.sdk.routing;

import java.util.List;

public interface CalculateRouteCallback {
    void onRouteCalculated(RoutingError routingError, List<Route> routes);
}
