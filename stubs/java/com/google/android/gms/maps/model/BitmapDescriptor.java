// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): a marker image.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap, a drawable resource of the app, or the default pin in a hue.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public float getHue() {
        return hue;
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
