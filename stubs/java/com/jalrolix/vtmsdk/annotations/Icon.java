// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): a marker image.
package com.jalrolix.vtmsdk.annotations;

import android.graphics.Bitmap;

public class Icon {

    private final String id;
    private final Bitmap bitmap;

    Icon(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    public String getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
