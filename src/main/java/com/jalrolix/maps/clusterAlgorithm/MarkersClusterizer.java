/*
 * Clusters map markers on screen. clusterMarkers stores the context, density, map and pixel
 * interval in static fields, resets the shared marker layer, then starts a background task that
 * projects each marker to view pixels and keeps those inside the visible bounds. That task's
 * result feeds CheckMarkersTask, which greedily groups markers lying within the interval of a
 * cluster's first marker. On the UI thread, each group's first marker is added to the layer, with
 * a generated count bubble as its icon when the group has more than one member. The icon helpers
 * read static fields that clusterMarkers must set first.
 */
package com.jalrolix.maps.clusterAlgorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.R;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.layers.MarkerLayer;
import com.jalrolix.maps.objects.MarkerOptions;
import com.jalrolix.maps.util.MapUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;

public class MarkersClusterizer {
    private static Context mContext;
    private static float mDensity;
    private static ShapeDrawable mColoredCircleBackground;
    /**
     * Lower edges of size buckets. getBucket maps a cluster size onto one of these, and getColor
     * turns that bucket into a hue.
     */
    private static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000, 2000, 4000, 8000, 16000, 32000};
    private static MapView mapView;

    /**
     * One layer shared by every call. Each clusterMarkers run clears it and adds it again, so
     * earlier clusters are dropped.
     */
    private static MarkerLayer markerLayer = new MarkerLayer();

    /**
     * Handle to the latest projection task so stopAsyn can cancel it. Each startAsynTask
     * overwrites it.
     */
    static AsyncTask<String, String, LinkedHashMap<MarkerOptions, Point>> asyn;

    /**
     * Default maximum pixel distance between markers merged into one cluster.
     */
    private static final int DEFAULT_INTERVAL = 25;
    /**
     * Pixel threshold read by CheckMarkersTask. The test is <=, so markers exactly this far apart
     * still merge.
     */
    private static int interval;

    public static void clusterMarkers(Context context, MapView iMapView, ArrayList<MarkerOptions> markers) throws ExecutionException, InterruptedException {
        clusterMarkers(context, iMapView, markers, DEFAULT_INTERVAL);
    }

    public static void clusterMarkers(Context context, MapView iMapView, ArrayList<MarkerOptions> markers, int in) throws ExecutionException, InterruptedException {
        mContext = context.getApplicationContext();
        mDensity = context.getResources().getDisplayMetrics().density;

        mapView = iMapView;

        markerLayer.clear();
        mapView.addLayer(markerLayer);
        markerLayer.setZoomRange(1, 19);
        interval = in;


        startAsynTask(markers);
    }

    /**
     * Cancels only the projection task, allowing interruption. A cancelled AsyncTask skips
     * onPostExecute, so the clustering task never starts, but a CheckMarkersTask already running
     * is not stopped.
     */
    public static void stopAsyn() {
        if (asyn != null) {
            Log.e("STOPPPP", "");

            asyn.cancel(true);
        }
    }


    public static void startAsynTask(final ArrayList<MarkerOptions> markers) {
        asyn = new AsyncTask<String, String, LinkedHashMap<MarkerOptions, Point>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected LinkedHashMap<MarkerOptions, Point> doInBackground(String... strings) {
                Projection ih = mapView.getProjection();
                LinkedHashMap<MarkerOptions, Point> markerPoints = new LinkedHashMap<>();
                Point point = new Point();
                // In degrees, as the marker positions are.
                LatLngBounds bound = ih.getViewBoundary();
                for (MarkerOptions marker : markers) {
                    // Every marker is projected before the bounds check, but only those inside the
                    // view boundary are kept.
                    point = ih.toViewPixel(marker.getPosition());
                    if (bound.contains(marker.getPosition()))
                        markerPoints.put(marker, point);
                    else
                        continue;
                    // Only markers kept in view get the single-space title, because out-of-bounds
                    // markers leave the loop early through continue.
                    marker.title(" ");
                }

                return markerPoints;
            }


            @Override
            protected void onPostExecute(LinkedHashMap<MarkerOptions, Point> stringMarkerOptionsPointLinkedHashMap) {
                super.onPostExecute(stringMarkerOptionsPointLinkedHashMap);
                // When no marker is visible, no clustering task runs and the freshly cleared layer
                // stays empty.
                if (stringMarkerOptionsPointLinkedHashMap == null || stringMarkerOptionsPointLinkedHashMap.size() == 0) {
                    return;
                }

                CheckMarkersTask cheTs = new CheckMarkersTask();
                cheTs.execute(stringMarkerOptionsPointLinkedHashMap);

            }

        };

        // Runs with no arguments because the anonymous class captures the markers list directly.
        asyn.execute();


    }

    /**
     * Keys are the pixel point of each cluster's first marker. Later markers are tested only
     * against these anchors, never against other members. Example with interval 25: A at (0,0)
     * opens a cluster and B at (20,0) joins it. C at (40,0) is 40 pixels from A, so it opens a new
     * cluster even though it is 20 from B.
     */
    private static class CheckMarkersTask extends AsyncTask<LinkedHashMap<MarkerOptions, Point>, Void, LinkedHashMap<Point, ArrayList<MarkerOptions>>> {
        @Override
        protected LinkedHashMap<Point, ArrayList<MarkerOptions>> doInBackground(LinkedHashMap<MarkerOptions, Point>... maps) {
            LinkedHashMap<Point, ArrayList<MarkerOptions>> result = new LinkedHashMap<Point, ArrayList<MarkerOptions>>();
            LinkedHashMap<MarkerOptions, Point> markers = maps[0];
            Log.e("Size of point", " " + markers.size());


            for (MarkerOptions marker : markers.keySet()) {
                Point markerPi = markers.get(marker);
                // The first marker always opens a cluster, since there is no anchor to compare
                // against yet.
                if (result.size() == 0) {
                    ArrayList<MarkerOptions> markerOptionsArrayList = new ArrayList<MarkerOptions>();
                    markerOptionsArrayList.add(marker);
                    result.put(markerPi, markerOptionsArrayList);
                    continue;
                }
                boolean add = false;
                int count = 0;
                // Anchors are tried in insertion order. The marker joins the first anchor in
                // range, even if a later one is closer.
                for (Point key : result.keySet()) {
                    count++;

                    Point point1 = markerPi;
                    Point point2 = key;
                    double distance = MapUtils.getDistanceBetween(point1, point2);

                    if (distance <= interval) {
                        result.get(key).add(marker);
                        break;
                    }

                    // add turns true only after the last anchor was checked with no match. A match
                    // on the last anchor breaks before reaching this line.
                    if (count == result.size())
                        add = true;

                }
                if (add) {
                    ArrayList<MarkerOptions> markerOptionsArrayList = new ArrayList<>();
                    markerOptionsArrayList.add(marker);


                    result.put(markerPi, markerOptionsArrayList);

                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(LinkedHashMap<Point, ArrayList<MarkerOptions>> integerListLinkedHashMap) {
            if (integerListLinkedHashMap == null || integerListLinkedHashMap.size() == 0) {
                return;
            }
            // Each group's first marker stands for the whole group. A single marker keeps its own
            // icon.
            for (Point point : integerListLinkedHashMap.keySet()) {
                ArrayList<MarkerOptions> list1 = integerListLinkedHashMap.get(point);
                MarkerOptions markerOptions = list1.get(0);
                int count = list1.size();
                if (count > 1) {
                    markerOptions.icon(getIcon(count));
                }

                markerLayer.addMarker(markerOptions);
                // The map refreshes after every marker added, not once at the end.
                mapView.refresh();

            }

        }

    }


    /**
     * Get a layer drawable containing a coloured circle, representing the number of markers in this cluster.
     */
    private static LayerDrawable makeClusterBackground(int cluster_size) {
        mColoredCircleBackground = new ShapeDrawable(new OvalShape());

        // Colour depends on the bucket rather than the exact count, so clusters in the same bucket
        // share a colour.
        mColoredCircleBackground.getPaint().setColor(getColor(getBucket(cluster_size)));
        ShapeDrawable outline = new ShapeDrawable(new OvalShape());
        outline.getPaint().setColor(0x80ffffff); // Transparent white.
        LayerDrawable background = new LayerDrawable(new Drawable[]{outline, mColoredCircleBackground});
        int strokeWidth = (int) (mDensity * 3);
        // Insets layer 1, the coloured circle, by 3dp on every side, leaving a ring of translucent
        // white outline around it. At density 2 the ring is 6 pixels wide.
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        return background;
    }

    /**
     * Get an icon bitmap for a cluster with cluster_size markers in it.
     */
    private static Bitmap getIcon(int cluster_size) {
        // A new generator is built for each icon. The label shows the exact count, while the
        // background colour follows the bucket.
        IconGenerator iconGenerator = new IconGenerator(mContext);
        iconGenerator.setStyle(7);
        iconGenerator.setTextAppearance(R.style.ClusterIcon_TextAppearance);

        SquareTextView squareTextView = makeSquareTextView();

        iconGenerator.setContentView(squareTextView);
        iconGenerator.setBackground(makeClusterBackground(cluster_size));
        return iconGenerator.makeIcon(Integer.toString(cluster_size));
    }

    /**
     * Receives a bucket value. Hue falls quadratically from 220 (blue) towards 0 (red) as the size
     * nears 1000, with sizes capped there. Worked values: 10 gives (990²/1000²)×220 ≈ 215.6, 100
     * gives 178.2, 500 gives 55, and 1000 or more gives 0. Saturation is 1 and value 0.6.
     */
    private static int getColor(int cluster_size) {
        final float hueRange = 220;
        final float sizeRange = 1000;
        final float size = Math.min(cluster_size, sizeRange);
        final float hue = (sizeRange - size) * (sizeRange - size) / (sizeRange * sizeRange) * hueRange;
        return Color.HSVToColor(new float[]{hue, 1f, .6f});
    }

    /**
     * Get a square text view for putting with iconGenerator.
     */
    private static SquareTextView makeSquareTextView() {
        SquareTextView squareTextView = new SquareTextView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        squareTextView.setLayoutParams(layoutParams);
        squareTextView.setId(R.id.text);
        // Converts 12dp to pixels, truncating any fraction.
        int twelveDpi = (int) (12 * mDensity);
        squareTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
        return squareTextView;
    }

    /**
     * Sizes up to 10 return themselves. Larger sizes round down to the highest bucket not above
     * them, so 20 gives 20, 35 gives 20 and 999 gives 500. Any size of 32000 or more gives 32000.
     */
    protected static int getBucket(int cluster_size) {
        if (cluster_size <= BUCKETS[0]) {
            return cluster_size;
        }
        for (int i = 0; i < BUCKETS.length - 1; i++) {
            if (cluster_size < BUCKETS[i + 1]) {
                return BUCKETS[i];
            }
        }

        return BUCKETS[BUCKETS.length - 1];
    }


    /**
     * Returns bounds for a 128-pixel square centred on point, with corners converted through
     * fromOriginalViewPixel. For point (100,100), the corners are (36,36) and (164,164).
     */
    public static LatLngBounds createSearchBoundOfView(Projection ih, Point point) {
        int delta = 64;
        Point center = point;
        LatLng startPos = ih.fromOriginalViewPixel(center.x - delta, center.y - delta);
        LatLng endPos = ih.fromOriginalViewPixel(center.x + delta, center.y + delta);
        return new LatLngBounds(startPos, endPos);
    }

}
