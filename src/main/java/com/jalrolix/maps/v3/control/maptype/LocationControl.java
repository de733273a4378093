/*
 * Places a my-location button on a map view and ties it to the device location. addToMap builds a
 * LocationWidget, puts it in the MapView, wires the button's click, activates the map's
 * LocationComponent and starts a LocationEngine. The engine delivers its fixes to onSuccess, which
 * pushes them into that component. A click reloads the component, then either animates the camera
 * to the last known location and reports onLocationClick, or reports onLocationNotFound when there
 * is no location. The styling and layout setters act on the widget or its button, so they need
 * addToMap to have run first; the context stored there is also what the permission checks use.
 */
package com.jalrolix.maps.v3.control.maptype;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.jalrolix.maps.v3.R;
import com.jalrolix.vtmsdk.MapVT;
import com.jalrolix.vtmsdk.camera.CameraPosition;
import com.jalrolix.vtmsdk.camera.CameraUpdateFactory;
import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.location.LocationComponent;
import com.jalrolix.vtmsdk.location.LocationComponentActivationOptions;
import com.jalrolix.vtmsdk.location.LocationComponentOptions;
import com.jalrolix.vtmsdk.maps.MapView;
import com.jalrolix.vtmsdk.maps.Style;
import com.jalrolix.vtmsdk.maps.VTMap;

@SuppressLint({"MissingPermission", "LogNotTimber"})
public class LocationControl implements LocationEngineCallback<LocationEngineResult> {

    private final VTMap vtMap;
    private final MapView mapView;
    // Null until addToMap. Each later addToMap replaces it after removing the old one from the map
    // view.
    private LocationWidget locationWidget;
    // Requested visibility for the widget; true by default. addToMap applies it as VISIBLE or
    // GONE, and setEnabled applies it later if the widget exists.
    private boolean enabled = true;
    // Assigned only by loadLocationComponent when location permissions are granted, so it stays
    // null without them; every read of the field checks for null first.
    private LocationComponent locationComponent;
    // Stored by addToMap; loadLocationComponent and isPermissionGranted pass it to their
    // permission checks, so they rely on addToMap having run.
    private Context context;
    private OnLocationClickListener onLocationClickListener;
    private LocationEngine locationEngine;
    private FloatingActionButton btnMyLocation;

    // Zoom level that goToMyLocation animates to; 15 until setZoom replaces it.
    private int ZOOM_DEFAULT = 15;

    // LocationEngine Values
    private static final long DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L;
    // 1000 × 5 = 5000 ms: the engine is asked for a fix each second but may batch them and deliver
    // up to five seconds later.
    private static final long DEFAULT_MAX_WAIT_TIME = DEFAULT_INTERVAL_IN_MILLISECONDS * 5;

    public LocationControl(@NonNull MapView mapView, @NonNull VTMap vtMap) {
        this.mapView = mapView;
        this.vtMap = vtMap;
    }

    public LocationWidget addToMap(@NonNull Context aContext) {
        context = aContext;
        // Calling addToMap again swaps in a fresh widget instead of stacking a second one on the
        // map.
        if (locationWidget != null) {
            mapView.removeView(locationWidget);
        }
        locationWidget = new LocationWidget(aContext);
        btnMyLocation = locationWidget.getBtnMyLocation();
        mapView.addView(locationWidget);
        vtMap.getUiSettings().setCompassEnabled(false);
        locationWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
        btnMyLocation.setOnClickListener(createOnLocationClickListener());
        // Both calls below pass the context assigned above to their permission checks, so it must
        // be set first; without the needed permission the component stays inactive and no updates
        // are requested.
        loadLocationComponent(vtMap.getStyle());
        initializeLocationEngine();

        return locationWidget;
    }


    /**
     * Change location control gravity
     *
     * @param gravity the new location control gravity
     */
    public void setLocationControlGravity(int gravity) {
        // The cast holds because LocationWidget gives itself FrameLayout.LayoutParams while it is
        // built; this needs addToMap to have created the widget.
        FrameLayout.LayoutParams locationControlLayoutParam = (FrameLayout.LayoutParams) locationWidget.getLayoutParams();
        locationControlLayoutParam.gravity = gravity;
        locationWidget.setLayoutParams(locationControlLayoutParam);
    }

    /**
     * Change location control margin(s)
     *
     * @param left   location control left margin
     * @param top    location control top margin
     * @param right  location control right margin
     * @param bottom location control bottom margin
     */
    public void setLocationControlMargins(int left, int top, int right, int bottom) {
        locationWidget.setMargins(left, top, right, bottom);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes the enabled state
     *
     * @param enabled true if location control should be enabled
     */
    public void setEnabled(boolean enabled) {
        // Before addToMap only the flag is stored; addToMap applies it.
        if (locationWidget == null) {
            this.enabled = enabled;
            return;
        }
        // A repeated call with the current state leaves the widget's visibility untouched.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        locationWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public LatLng getMyLocation() {
        // Stays null when the component was never activated or has no fix yet; otherwise only the
        // latitude and longitude of the last known location are returned.
        LatLng latLng = null;
        if (locationComponent != null) {
            if (locationComponent.getLastKnownLocation() != null) {
                latLng = new LatLng(locationComponent.getLastKnownLocation().getLatitude(), locationComponent.getLastKnownLocation().getLongitude());
            }
        }
        return latLng;
    }


    public void setRippleColor(@ColorInt int color) {
        btnMyLocation.setRippleColor(color);
    }

    public void setCustomSize(int size) {
        btnMyLocation.setCustomSize(size);
    }

    public void setImageResource(Drawable drawable) {
        btnMyLocation.setImageDrawable(drawable);
    }

    public void setImageColorTint(@ColorInt int color) {
        // Tinting needs API 21, so on older versions this call has no effect. mutate() gives the
        // button its own drawable state, so the tint does not spread to other users of the same
        // resource.
        if (Build.VERSION.SDK_INT >= 21) {
            Drawable drawable = btnMyLocation.getDrawable();
            drawable.mutate().setTint(color);
        }
    }

    public void setZoom(int zoom){
        // Only later goToMyLocation calls use the new value; the camera is not moved here.
        ZOOM_DEFAULT = zoom;
    }


    /**
     * Add or change listener for location click event
     */
    public void setOnLocationClickListener(@Nullable OnLocationClickListener listener) {
        this.onLocationClickListener = listener;
    }

    private View.OnClickListener createOnLocationClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading on every click lets a permission granted after addToMap take effect
                // without re-adding the control.
                loadLocationComponent(vtMap.getStyle());
                if (locationComponent != null && locationComponent.getLastKnownLocation() != null) {
                    goToMyLocation();
                    if (onLocationClickListener != null) {
                        onLocationClickListener.onLocationClick();
                    }
                } else {
                    if (onLocationClickListener != null) {
                        onLocationClickListener.onLocationNotFound();
                    }
                }
            }
        };
    }


    @Override
    public void onSuccess(
            LocationEngineResult result) {
        if (vtMap != null) {
            if (result.getLastLocation() != null) {
                // Goes through vtMap.getLocationComponent() instead of the field, so fixes reach
                // the map's component even before loadLocationComponent has stored it. Results
                // without a last location are dropped.
                vtMap.getLocationComponent().forceLocationUpdate(result.getLastLocation());
            }
        }
    }

    @Override
    public void onFailure(@NonNull Exception exception) {

    }

    // Example: with a last fix at 10.0, 20.0 and no setZoom call, the camera animates over 2000 ms
    // to that point at zoom 15. With no component or no fix, nothing moves.
    public void goToMyLocation() {
        if(locationComponent != null) {
            if (locationComponent.getLastKnownLocation() != null) {
                // create camera position
                CameraPosition aCameraPosition = new CameraPosition.Builder()
                        .target(
                                new LatLng(
                                        locationComponent.getLastKnownLocation().getLatitude(),
                                        locationComponent.getLastKnownLocation().getLongitude()))
                        .zoom(ZOOM_DEFAULT)
                        .build();
                // animated camera
                vtMap.animateCamera(CameraUpdateFactory.newCameraPosition(aCameraPosition), 2000);
            }
        }
    }

    public void loadLocationComponent(@NonNull Style style) {
        // Without granted permissions nothing happens, and the locationComponent field keeps
        // whatever value it had.
        boolean isLocationPermissionsGranted = PermissionsManager.areLocationPermissionsGranted(context);
        if (isLocationPermissionsGranted) {
            LocationComponentOptions options =
                    LocationComponentOptions.builder(context)
                            .elevation(12)
                            .accuracyAlpha(.4f)
                            .accuracyColor(context.getResources().getColor(R.color.my_location_color))
                            .accuracyAnimationEnabled(true)
                            .compassAnimationEnabled(true)
                            .build();
            locationComponent = vtMap.getLocationComponent();
            LocationComponentActivationOptions locationComponentActivationOptions =
                    LocationComponentActivationOptions.builder(context, style)
                            .locationComponentOptions(options)
                            .build();
            // Activation runs again on every call with the style passed in, and the component is
            // then enabled so it starts showing the location.
            locationComponent.activateLocationComponent(locationComponentActivationOptions);

            locationComponent.setCameraMode(24);
            locationComponent.setRenderMode(18);
            locationComponent.setLocationComponentEnabled(true);
        }
    }

    @SuppressWarnings( {"MissingPermission"})
    private void initializeLocationEngine() {
        if (locationEngine != null) {
            // Detaches this callback from the previous engine, so a second addToMap does not leave
            // two engines reporting to onSuccess.
            locationEngine.removeLocationUpdates(this);
        }
        locationEngine = LocationEngineProvider.getBestLocationEngine(MapVT.getApplicationContext());

        LocationEngineRequest request = new LocationEngineRequest.Builder(DEFAULT_INTERVAL_IN_MILLISECONDS)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME).build();
        // Only fine location is checked here. Without it the engine is created but never asked for
        // updates.
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationEngine.requestLocationUpdates(request, this, null);

            // Also asks for the cached fix, so onSuccess can run before the first regular update
            // arrives.
            locationEngine.getLastLocation(this);
        }

    }

    private boolean isPermissionGranted(String aPermission) {
        int permissionGranted = PackageManager.PERMISSION_GRANTED;
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, aPermission);
        return checkSelfPermission == permissionGranted;
    }

    // Exactly one of these is called per button click, and only when a listener is set.
    public interface OnLocationClickListener {

        /**
         * Called when location click action triggered.
         */
        void onLocationClick();

        /**
         * Called when location's control click action triggered but my location is not found.
         */
        void onLocationNotFound();
    }


}
