// Stand-in for the HERE SDK's CarOptions: route options for a car.
package com.here.sdk.routing;

public final class CarOptions {
    public RouteOptions routeOptions = new RouteOptions();
}
