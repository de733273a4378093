// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): how the user's location looks.
package com.jalrolix.vtmsdk.location;

import android.content.Context;

/**
 * The look of the location puck. Nothing is drawn here, so the values are only kept.
 */
public class LocationComponentOptions {

    private final float elevation;
    private final float accuracyAlpha;
    private final int accuracyColor;
    private final boolean accuracyAnimationEnabled;
    private final boolean compassAnimationEnabled;

    private LocationComponentOptions(Builder builder) {
        this.elevation = builder.elevation;
        this.accuracyAlpha = builder.accuracyAlpha;
        this.accuracyColor = builder.accuracyColor;
        this.accuracyAnimationEnabled = builder.accuracyAnimationEnabled;
        this.compassAnimationEnabled = builder.compassAnimationEnabled;
    }

    /**
     * Unlike Mapbox, whose builder starts from the default style attributes it reads through the
     * context, this stub ignores the context, so any value left unset stays zero or false.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private float elevation;
        private float accuracyAlpha;
        private int accuracyColor;
        private boolean accuracyAnimationEnabled;
        private boolean compassAnimationEnabled;

        Builder() {
        }

        public Builder elevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder accuracyAlpha(float accuracyAlpha) {
            this.accuracyAlpha = accuracyAlpha;
            return this;
        }

        public Builder accuracyColor(int accuracyColor) {
            this.accuracyColor = accuracyColor;
            return this;
        }

        public Builder accuracyAnimationEnabled(Boolean accuracyAnimationEnabled) {
            this.accuracyAnimationEnabled = accuracyAnimationEnabled;
            return this;
        }

        public Builder compassAnimationEnabled(Boolean compassAnimationEnabled) {
            this.compassAnimationEnabled = compassAnimationEnabled;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
