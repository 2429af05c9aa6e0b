// Stand-in for the HERE SDK's OptimizationMode: what a route is optimised for.
package com.here.sdk.routing;

public enum OptimizationMode { FASTEST }
