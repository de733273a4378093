// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): what a location component starts with.
package com.jalrolix.vtmsdk.location;

import android.content.Context;

import com.jalrolix.vtmsdk.maps.Style;

public class LocationComponentActivationOptions {

    private final Style style;
    private final LocationComponentOptions locationComponentOptions;

    private LocationComponentActivationOptions(Builder builder) {
        this.style = builder.style;
        this.locationComponentOptions = builder.locationComponentOptions;
    }

    /**
     * Unlike Mapbox, which keeps the context and returns it from context(), this stub drops the
     * context and keeps only the style.
     */
    public static Builder builder(Context context, Style style) {
        return new Builder(style);
    }

    public Style style() {
        return style;
    }

    public LocationComponentOptions locationComponentOptions() {
        return locationComponentOptions;
    }

    public static final class Builder {

        private final Style style;
        private LocationComponentOptions locationComponentOptions;

        Builder(Style style) {
            this.style = style;
        }

        public Builder locationComponentOptions(LocationComponentOptions locationComponentOptions) {
            this.locationComponentOptions = locationComponentOptions;
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(this);
        }
    }
}
