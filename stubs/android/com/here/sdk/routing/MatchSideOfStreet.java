// Stand-in for the HERE SDK's MatchSideOfStreet: which side of the street a stop is matched to.
package com.here.sdk.routing;

public enum MatchSideOfStreet { ONLY_IF_DIVIDED }
