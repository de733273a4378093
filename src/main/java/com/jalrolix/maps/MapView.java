package com.jalrolix.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.layers.MapLayer;
import com.jalrolix.maps.v3.services.ServiceStatus;
import com.jalrolix.maps.util.AppInfo;
import com.jalrolix.maps.util.MapConfig;
import com.jalrolix.maps.util.MapTile;
import com.jalrolix.maps.util.MapTileManager;
import com.jalrolix.maps.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy map view. It holds a centre (degrees), a zoom (index of MapConfig.RESOLUTIONS) and
 * layers, and draws the map's tiles and then each layer, first added lowest, through a
 * {@link Projection} of its centre, size and zoom. Child views are drawn above the map.
 *
 * Gestures: a drag moves the map, a pinch changes the zoom, a double tap zooms in on the tapped
 * point. A single tap goes to the layers (last added first), and to the MapEventListener when no
 * layer took it; a long press goes to the listener.
 */
public class MapView extends FrameLayout implements MapTileManager.OnTileLoadedListener {

    /** Zoom of a new map: streets readable. */
    public static final int DEFAULT_ZOOM = 15;
    private static final int BACKGROUND_COLOR = 0xFFEDEAE2;

    private final ArrayList<MapLayer<?>> mLayers = new ArrayList<MapLayer<?>>();
    private LatLng mCenter = new LatLng(0, 0);
    private int mZoom = DEFAULT_ZOOM;
    /** Scale of a pinch under way; 1 otherwise. */
    private float mScale = 1f;
    private boolean mMoving = false;

    private MapEventListener mMapEventListener;
    private MapTileManager mTileManager;
    private MapConfig.MapType mMapType;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private final Paint mTilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        if (AppInfo.getAppContext() == null) {
            AppInfo.setAppContext(context.getApplicationContext());
        }
        mTileManager = new MapTileManager(context, this);
        mMapType = MapConfig.getMapTypeFromName(MapConfig.DEFAULT_MAP_TYPE);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /** Adds a layer on top of the others; a layer already on the map stays where it is. */
    public void addLayer(MapLayer<?> layer) {
        if (layer == null || mLayers.contains(layer)) return;
        mLayers.add(layer);
        refresh();
    }

    /** Draws the map again (from any thread). */
    public void refresh() {
        postInvalidate();
    }

    /** Centres the map on the point (degrees). */
    public void moveTo(LatLng latLng) {
        if (latLng == null) return;
        mCenter = new LatLng(latLng);
        onViewChanged();
    }

    /** Projection of the map as it is drawn now. */
    public Projection getProjection() {
        return new Projection(mCenter, new Rect(0, 0, getWidth(), getHeight()), mZoom, mScale);
    }

    public int getZoom() {
        return mZoom;
    }

    public MapTileManager _getMapTileManager() {
        return mTileManager;
    }

    public void setMapEventListener(MapEventListener listener) {
        mMapEventListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND_COLOR);
        if (getWidth() == 0 || getHeight() == 0) return;
        Projection projection = getProjection();
        drawTiles(canvas, projection);
        LatLngBounds visible = projection.getViewBoundary();
        for (MapLayer<?> layer : new ArrayList<MapLayer<?>>(mLayers)) {
            if (layer.isVisibleAtZoom(mZoom)) {
                layer.draw(canvas, this, projection, visible);
            }
        }
    }

    /** Draws the tiles that cover the view and are loaded; the others are being loaded. */
    private void drawTiles(Canvas canvas, Projection projection) {
        LatLngBounds area = projection.getOriginalViewBoundary();
        List<MapTile> tiles = MapUtils.calculateTileGrid(mMapType, mZoom,
                area.getSouthWest().getLongitude(), area.getNorthEast().getLongitude(),
                area.getNorthEast().getLatitude(), area.getSouthWest().getLatitude(),
                AppInfo.getMapScreenScale());
        double size = MapConfig.TILE_SIZE * MapConfig.RESOLUTIONS[mZoom];
        for (MapTile tile : tiles) {
            Bitmap bitmap = mTileManager.getTile(tile);
            if (bitmap == null) continue;
            Point topLeft = projection.toViewPixel(fromMapUnits((tile.getY() + 1) * size, tile.getX() * size));
            Point bottomRight = projection.toViewPixel(fromMapUnits(tile.getY() * size, (tile.getX() + 1) * size));
            canvas.drawBitmap(bitmap, null, new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), mTilePaint);
        }
    }

    private static LatLng fromMapUnits(double y, double x) {
        return new LatLng(y, x).transform(MapConfig.MAP_SRS_ID, LatLng.SRS_WGS84);
    }

    @Override
    public void onTileLoaded(final MapTile tile, final boolean ok) {
        postInvalidate();
        post(new Runnable() {
            @Override
            public void run() {
                if (mMapEventListener != null) {
                    mMapEventListener.onMapUpdateData(ok ? ServiceStatus.OK.toInt() : ServiceStatus.ERROR.toInt(),
                            tile.getUrl());
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMapEventListener != null) {
            mMapEventListener.onBoundChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mTileManager.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mMoving) {
            mMoving = false;
            if (mMapEventListener != null) {
                mMapEventListener.onIdle();
            }
        }
        return true;
    }

    private void onViewChanged() {
        if (mMapEventListener != null) {
            mMapEventListener.onCenterChanged();
            mMapEventListener.onBoundChanged();
        }
        refresh();
    }

    private int clampZoom(int zoom) {
        return Math.max(0, Math.min(MapConfig.RESOLUTIONS.length - 1, zoom));
    }

    /**
     * Layers first (last added first), then the listener.
     */
    private void dispatchSingleTap(Point point, LatLng latLng) {
        boolean taken = false;
        for (int i = mLayers.size() - 1; i >= 0 && !taken; i--) {
            MapLayer<?> layer = mLayers.get(i);
            taken = layer.isVisibleAtZoom(mZoom) && layer.onSingleTap(point, latLng, this);
        }
        if (!taken && mMapEventListener != null) {
            mMapEventListener.onSingleTap(latLng, point);
        }
        refresh();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Point point = new Point((int) e.getX(), (int) e.getY());
            dispatchSingleTap(point, getProjection().fromViewPixel(point));
            return true;
        }

        /**
         * Zooms in one level, the tapped point staying under the finger.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Point point = new Point((int) e.getX(), (int) e.getY());
            LatLng latLng = getProjection().fromViewPixel(point);
            if (mMapEventListener != null && mMapEventListener.onDoubleTap(latLng, point)) {
                return true;
            }
            int zoom = clampZoom(mZoom + 1);
            if (zoom != mZoom) {
                double ratio = MapConfig.RESOLUTIONS[zoom] / MapConfig.RESOLUTIONS[mZoom];
                LatLng tapped = latLng.clone().transform(LatLng.SRS_WGS84, MapConfig.MAP_SRS_ID);
                LatLng center = mCenter.clone().transform(LatLng.SRS_WGS84, MapConfig.MAP_SRS_ID);
                mCenter = fromMapUnits(tapped.getLatitude() + (center.getLatitude() - tapped.getLatitude()) * ratio,
                        tapped.getLongitude() + (center.getLongitude() - tapped.getLongitude()) * ratio);
                mZoom = zoom;
                onViewChanged();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mMapEventListener != null) {
                Point point = new Point((int) e.getX(), (int) e.getY());
                mMapEventListener.onLongTap(getProjection().fromViewPixel(point), point);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mScaleDetector.isInProgress()) return false;
            mCenter = getProjection().fromViewPixel((int) (getWidth() / 2f + distanceX),
                    (int) (getHeight() / 2f + distanceY));
            mMoving = true;
            onViewChanged();
            return true;
        }
    }

    /**
     * A pinch scales the drawing about the view's centre; at its end the zoom changes by the
     * nearest whole number of doublings.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float max = (float) Math.pow(2, MapConfig.RESOLUTIONS.length - 1 - mZoom);
            float min = (float) Math.pow(2, -mZoom);
            mScale = Math.max(min, Math.min(max, mScale * detector.getScaleFactor()));
            refresh();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            int change = (int) Math.round(Math.log(mScale) / Math.log(2));
            mScale = 1f;
            mZoom = clampZoom(mZoom + change);
            mMoving = true;
            onViewChanged();
        }
    }

    /**
     * Events of the map. The tap methods return true when they took the tap.
     */
    public interface MapEventListener {
        boolean onSingleTap(LatLng latLng, Point point);

        boolean onDoubleTap(LatLng latLng, Point point);

        boolean onLongTap(LatLng latLng, Point point);

        /** A tile arrived (status 0, ServiceStatus.OK) or could not be had (5, ERROR); data is its URL. */
        void onMapUpdateData(int status, String data);

        /** The map stopped moving after a drag or a pinch. */
        void onIdle();

        void onCenterChanged();

        void onBoundChanged();
    }
}
