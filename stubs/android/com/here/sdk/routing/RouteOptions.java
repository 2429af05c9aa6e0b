// Stand-in for the HERE SDK's RouteOptions: optimisation and number of alternatives.
package com.here.sdk.routing;

public final class RouteOptions {
    public OptimizationMode optimizationMode = OptimizationMode.FASTEST;
    public int alternatives;
}
