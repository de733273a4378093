// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): a marker image.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap, a drawable resource of the app, or the default pin.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * The image, decoded from the resources for a resource image; null for the default pin.
     */
    public Bitmap getBitmap(Resources resources) {
        if (bitmap != null || resourceId == 0) {
            return bitmap;
        }
        return BitmapFactory.decodeResource(resources, resourceId);
    }
}
