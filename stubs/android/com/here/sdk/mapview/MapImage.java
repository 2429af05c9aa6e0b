// Stand-in for the HERE SDK's MapImage: the picture of a marker.
package com.here.sdk.mapview;

import android.graphics.Bitmap;

public final class MapImage {
    public final Bitmap bitmap;

    MapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
