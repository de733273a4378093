/*
 * Lets the user cycle the map through a list of style names with a single tap target. Each click
 * on a MapTypeWidget placed in the MapView advances INDEX_MAP_TYPE_SELECTED, wrapping to 0, and
 * setMapTypeView then loads the style at that index. Once the style is loaded, the listener is
 * told and the widget's image and title are chosen by the style's name. The list starts with two
 * entries; addMapType can extend it and updateMapType can replace it. addToMap reads the map's
 * current style uri and selects the matching entry, which is also what first labels the widget.
 */
package com.jalrolix.maps.v3.control.maptype;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.maps.v3.R;
import com.jalrolix.vtmsdk.maps.MapView;
import com.jalrolix.vtmsdk.maps.Style;
import com.jalrolix.vtmsdk.maps.VTMap;

import java.util.ArrayList;
import java.util.List;

public class MapTypeControl {

    private final VTMap vtMap;
    private final MapView mapView;
    private MapTypeWidget mapTypeWidget;
    private boolean enabled = true;
    private Context context;
    private OnMapTypeChangedListener onMapTypeChangedListener;
    /**
     * Style names or urls in cycle order; the constructor seeds two names, and duplicates are
     * kept.
     */
    private List<String> listStyle = new ArrayList<>();
    /**
     * Position in listStyle of the selected style. Clicks wrap it back to 0 and updateMapType
     * resets it, while addMapType leaves it unchanged.
     */
    private int INDEX_MAP_TYPE_SELECTED = 0;

    public MapTypeControl(@NonNull MapView mapView, @NonNull VTMap vtMap) {
        this.mapView = mapView;
        this.vtMap = vtMap;
        listStyle.add("style.json");
        listStyle.add("style-admin.json");
    }

    public MapTypeWidget addToMap(@NonNull Context aContext) {
        context = aContext;
        // A repeated addToMap removes the previous widget so only one stays on the map.
        if (mapTypeWidget != null) {
            mapView.removeView(mapTypeWidget);
        }
        mapTypeWidget = new MapTypeWidget(aContext);
        mapView.addView(mapTypeWidget);
        vtMap.getUiSettings().setCompassEnabled(false);
        mapTypeWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mapTypeWidget.setOnClickListener(createMapTypeViewClickListener());
        // Everything from "?access_token=" on is cut. For example,
        // "a/b/style-admin.json?access_token=x" becomes "a/b/style-admin.json", which then matches
        // the "style-admin.json" entry by its last segment.
        String uri = vtMap.getStyle().getUri().substring(0, vtMap.getStyle().getUri().indexOf("?access_token="));
        setMapTypeSelected(uri);
        return mapTypeWidget;
    }


    /**
     * Change map type control gravity
     *
     * @param gravity the new map type control gravity
     */
    public void setMapTypeControlGravity(int gravity) {
        // Needs addToMap first. The cast holds because MapTypeWidget gives itself
        // FrameLayout.LayoutParams in initialize; the width and height setters below rely on the
        // same cast.
        FrameLayout.LayoutParams mapTypeControlLayoutParam = (FrameLayout.LayoutParams) mapTypeWidget.getLayoutParams();
        mapTypeControlLayoutParam.gravity = gravity;
        mapTypeWidget.setLayoutParams(mapTypeControlLayoutParam);
    }

    /**
     * Change map type control margin(s)
     *
     * @param left   map type control left margin
     * @param top    map type control top margin
     * @param right  map type control right margin
     * @param bottom map type control bottom margin
     */
    public void setMapTypeControlMargins(int left, int top, int right, int bottom) {
        mapTypeWidget.setMargins(left, top, right, bottom);
    }


    /**
     * set map type control width
     *
     * @param width : width in pixel
     */
    public void setMapTypeControlWidth(int width) {
        FrameLayout.LayoutParams mapTypeControlLayoutParam = (FrameLayout.LayoutParams) mapTypeWidget.getLayoutParams();
        mapTypeControlLayoutParam.width = width;
        mapTypeWidget.setLayoutParams(mapTypeControlLayoutParam);
    }

    /**
     * set map type control height
     *
     * @param height : height in pixel
     */
    public void setMapTypeControlHeight(int height) {
        FrameLayout.LayoutParams mapTypeControlLayoutParam = (FrameLayout.LayoutParams) mapTypeWidget.getLayoutParams();
        mapTypeControlLayoutParam.height = height;
        mapTypeWidget.setLayoutParams(mapTypeControlLayoutParam);
    }

    public void addMapType(String aUrlStyle) {
        // Appended at the end of the cycle; the current index and the map's style are left as they
        // are.
        listStyle.add(aUrlStyle);
    }

    public void updateMapType(List<String> listStyle) {
        // The entries are copied into this object's own list, and the first one is loaded right
        // away. An empty list leaves the map style unchanged.
        this.listStyle.clear();
        this.listStyle.addAll(listStyle);
        INDEX_MAP_TYPE_SELECTED = 0;
        setMapTypeView();
    }

    /**
     * The entry that is the whole uri or its last path segment wins, so "style.json" does not
     * match "gsat_style.json". With no match the index stays 0 and no style is applied.
     */
    public void setMapTypeSelected(String uri) {
        if (listStyle == null || listStyle.isEmpty()) return;
        int index = 0;
        INDEX_MAP_TYPE_SELECTED = 0;
        for (String style : listStyle) {
            if (uri.equals(style) || uri.endsWith("/" + style)) {
                INDEX_MAP_TYPE_SELECTED = index;
                // The match is applied through setMapTypeView 300 ms later, on a Handler bound to
                // the calling thread's looper. The return keeps the first matching entry.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setMapTypeView();
                    }
                }, 300);
                return;
            }
            index++;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Change enable/disable status
     *
     * @param aEnabled new map type control enabled status
     */
    public void setEnabled(boolean aEnabled) {
        // Before addToMap only the flag is stored; addToMap applies it.
        if (mapTypeWidget == null) {
            enabled = aEnabled;
            return;
        }
        if (enabled == aEnabled) {
            return;
        }
        enabled = aEnabled;
        mapTypeWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Add or change listener for map type changed event
     */
    public void setOnMapTypeChangedListener(@Nullable OnMapTypeChangedListener listener) {
        this.onMapTypeChangedListener = listener;
    }

    private View.OnClickListener createMapTypeViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with three styles: index 2 becomes 3, which is not below size 3, so it
                // wraps to 0. With an empty list it also lands on 0, and setMapTypeView does
                // nothing.
                INDEX_MAP_TYPE_SELECTED++;
                if (INDEX_MAP_TYPE_SELECTED >= listStyle.size()) {
                    INDEX_MAP_TYPE_SELECTED = 0;
                }
                setMapTypeView();
            }
        };
    }

    private void setMapTypeView() {
        if (listStyle.size() == 0) return;
        // An index past the end of the list leaves the map's style as it is.
        if (listStyle.size() > INDEX_MAP_TYPE_SELECTED) {
            String styleUrl = listStyle.get(INDEX_MAP_TYPE_SELECTED);
            // The widget's image and title change only in this load callback, after the new style
            // is ready.
            vtMap.setStyle(styleUrl, new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(Style style) {
                    // The listener is told before the widget check, so it still hears about
                    // changes made when no widget or context has been set.
                    if (onMapTypeChangedListener != null) {
                        onMapTypeChangedListener.onMapTypeChanged(style);
                    }
                    String uri = styleUrl;
                    if (mapTypeWidget == null || context == null) return;
                    // Only exact bare names match these checks. A full url, or any name not
                    // listed, falls through to the default image and title at the end.
                    if (uri.equals("style.json")) {
                        mapTypeWidget.setMapTypeViewImage(R.drawable.layer_vtrans);
                        mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_trans));
                        return;
                    }
                    if (uri.equals("style-admin.json")) {
                        mapTypeWidget.setMapTypeViewImage(R.drawable.layer_vadmin);
                        mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_admin));
                        return;
                    }
                    if (uri.equals("gsat_style.json")) {
                        mapTypeWidget.setMapTypeViewImage(R.drawable.layer_gsat);
                        mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_gsat));
                        return;
                    }
                    if (uri.equals("gtrans_style.json")) {
                        mapTypeWidget.setMapTypeViewImage(R.drawable.layer_gtrans);
                        mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_gtrans));
                        return;
                    }
                    mapTypeWidget.setMapTypeViewImage(R.drawable.layer_vtrans);
                    mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_trans));

                }

            });
        }
    }

    public interface OnMapTypeChangedListener {

        /**
         * Called when map type changed action triggered.
         *
         * @param style the newly loaded style
         */
        void onMapTypeChanged(@NonNull Style style);
    }
}
