// Stand-in for the HERE SDK's RoutingError: why no route was found.
package com.here.sdk.routing;

public enum RoutingError { INVALID_PARAMETER }
