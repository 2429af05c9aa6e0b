// Stand-in for the HERE SDK's MapImageFactory: makes marker images from bitmaps.
package com.here.sdk.mapview;

import android.graphics.Bitmap;

public final class MapImageFactory {
    public static MapImage fromBitmap(Bitmap bitmap) {
        return new MapImage(bitmap);
    }
}
