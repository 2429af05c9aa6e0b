// Stand-in for the HERE SDK's LineCap: how a line's ends are drawn.
package com.here.sdk.mapview;

public enum LineCap { ROUND }
