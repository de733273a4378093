package com.jalrolix.maps.objects;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.layers.VectorLayer;
import com.jalrolix.maps.util.GeometryUtils;

import java.util.ArrayList;

/**
 * Polygon object
 * 
 * <br/><b>Detail:</b>
 * <ul>
 * <li> A polygon contains a list of vertices
 * <li> It's always closed, the last point ALWAYS connects to the first.
 */

public class Polygon extends MapObject {
	
	protected static final String POLYGON_OBJECT_ID = "G";
	protected static int zCounterPolygonObject = 0;
	
	private PolygonOptions options = null;
	private ArrayList<LatLng> mReducePath = null;
	private int mCurrentZoomLevel	= -1;
	
	public Polygon(PolygonOptions options) {
		if (options != null) this.options = options.clone();
		else this.options = new PolygonOptions();
		updatePolygon();
	}
	
	public Polygon(ArrayList<LatLng> points) {
		this.options = new PolygonOptions();
		if (points != null) {
			this.options.addAll(points);	
		}
		updatePolygon();
	}

	/**
	 * Update polygon's information
	 */
	private void updatePolygon() {
		// Each constructed polygon takes the next "G" id, e.g. G0, then G1.
		zIndex = this.options.getZIndex();
		zCounter--;
		mId = POLYGON_OBJECT_ID + zCounterPolygonObject;
		zCounterPolygonObject++;
		updateBoundary();
	}
	
	@Override
	public void destroy(){
		// After destroy, every method that reads options except equals and toURLValue needs
		// options and must not be called.
		options = null;
		
		if (mReducePath!= null){
			mReducePath.clear();
			mReducePath = null;
		}
		
		super.destroy();
	}
	
	/**
	 * This appends one vertex rather than replacing the list.
	 */
	public void setPoint(LatLng point){
		options.add(point);
		updateBoundary();
	}
	
	/**
	 * This appends to the existing vertices. It does not replace them.
	 */
	public void setPoints(ArrayList<LatLng> points){
		options.addAll(points);
		updateBoundary();
	}
	
	/**
	 * Get list of points that defined this polygon
	 * @return ArrayList<LatLng>
	 */
	public ArrayList<LatLng> getPoints() {
		return options.getPoints();
	}
	
	/**
	 * Set border color for the polygon
	 * @param color one of color in Color class
	 */
	public void setStrokeColor(int color) {
		options.strokeColor(color);
	}
	
	/**
	 * Get border color
	 * @return strokeColor
	 */
	public int getStrokeColor() {
		return options.getStrokeColor();
	}

	/**
	 * Set width of the border
	 * @param width the width
	 */
	public void strokeWidth(float width) {
		options.strokeWidth( width);
	}
	
	/**
	 * Get width of the border
	 * @return width value
	 */
	public float getStrokeWidth() {
		return options.getStrokeWidth();
	}
	
	/**
	 * Set inside color
	 * @param color one of color in Color class
	 */
	public void setFillColor(int color) {
		options.fillColor(color);
	}
	
	/**
	 * Get inside color
	 * @return color value
	 */
	public int getFillColor() {
		return options.getFillColor();
	}
	
	/**
	 * Set visibility of the polygon
	 * @param visible if true, polygon draw on map
	 */
	public void setVisible(boolean visible) {
		options.visible(visible);
	}
	
	/**
	 * Check visibility of the polygon
	 * @return true if show this polygon on map
	 */
	public boolean isVisible() {
		return options.isVisible();
	}
	
	public void setRoundCorner(boolean round){
		options.roundCorner(round);
	}
	
	public boolean getRoundCorner(){
		return options.getRoundCorner();
	}
	
	/**
	 * Compute the perimeter of polygon
	 * @return real number that is the perimeter of polygon
	 */
	public double getPerimeter() {
		return GeometryUtils.getLength( options.getPoints(),true);
	}
	
	/**
	 * Compute the area of polygon
	 * @return real number is area of polygon
	 */
	public double getArea() {
		return GeometryUtils.computeArea(options.getPoints());
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, Projection bbProjection, LatLngBounds rect) {
		if (!options.isVisible()) return;
		if (mBoundary == null){
			updateBoundary();
			if (mBoundary == null || mBoundary.isEmpty())
				return;
		}
		
		// Polygons outside the visible rectangle are skipped before any path reduction or
		// projection work.
		if (!rect.intersects(mBoundary)) return;
		
		// Reduce polygon path
		if ((mCurrentZoomLevel != mapView.getZoom()) || (mReducePath == null)){
			mCurrentZoomLevel = mapView.getZoom();
			mReducePath = GeometryUtils.reducePath(options.getPoints(), mCurrentZoomLevel);
		}
		
		// Fewer than three vertices enclose no area, so nothing is drawn.
		if (mReducePath == null || mReducePath.size() < 3)
			return;
		
		int numPoints = mReducePath.size();
		Path path = new Path();
		Point p = mapView.getProjection().toViewPixel(mReducePath.get(0));
		path.moveTo(p.x, p.y);
		for (int i = 1; i < numPoints; i++){
			p = mapView.getProjection().toViewPixel(mReducePath.get(i));
			path.lineTo(p.x, p.y);
		}
		path.close();

		// The paints are static and shared through VectorLayer, so color and width are set again
		// on every draw. The fill goes first so the border is painted on top of it.
		VectorLayer.mFillPaint.setColor(options.getFillColor());
		canvas.save();
		canvas.drawPath(path, VectorLayer.mFillPaint);
		if (options.getRoundCorner()){
			VectorLayer.mRoundBorderPaint.setColor(options.getStrokeColor());
			VectorLayer.mRoundBorderPaint.setStrokeWidth(options.getStrokeWidth());
			canvas.drawPath(path, VectorLayer.mRoundBorderPaint);
		}
		else {
			VectorLayer.mBorderPaint.setColor(options.getStrokeColor());
			VectorLayer.mBorderPaint.setStrokeWidth(options.getStrokeWidth());
			canvas.drawPath(path, VectorLayer.mBorderPaint);
		}
		canvas.restore();		
	}

	/**
	 * Compute the boundary of the polygon and reset the cached reduced path
	 */
	private void updateBoundary() {
		// Clearing the zoom level and the reduced path forces draw to reduce the new point list
		// again.
		mBoundary = null;
		mCurrentZoomLevel = -1;
		mReducePath = null;
		
		// mBoundary is never null after this call, only empty when there are no points. The
		// isEmpty check in draw relies on that.
		mBoundary = new LatLngBounds();
		ArrayList<LatLng> points = options.getPoints();
		if ((points == null) || (points.isEmpty())) 
			return;
		
		for (LatLng point: points){
			if (points != null)
				mBoundary.extend(point);
		}
	}
	
	/**
	 * Check if this polygon include/contain the point or not
	 * @param mapViewPoint the point in view coordinates
	 * @param latlngPoint the point to check
	 * @return true if this object contain the point
	 */
	@Override
	public boolean pointInObject(Point mapViewPoint, LatLng latlngPoint) {
		if (mapViewPoint == null && latlngPoint == null) return false;
		// Hit testing uses the reduced path once the polygon has been drawn, so it matches the
		// outline shown at the current zoom. Before the first draw it uses the full point list.
		if (mReducePath != null)
			return GeometryUtils.pointInPolygon(latlngPoint, mReducePath);
		else return GeometryUtils.pointInPolygon(latlngPoint, options.getPoints());
	}
	
	/**
	 * Compare two polygon objects
	 * @param obj the object to compare
	 * @return true if the parameter is identical to this object
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (this == obj) return true;
		// Only the exact class matches, so a subclass instance is never equal to a Polygon.
		if (!(Polygon.class.equals(obj.getClass()))) return false;
		
		Polygon other = (Polygon) obj;
		// mId is not compared, so two polygons with different ids can still be equal.
		if (other.zIndex != this.zIndex) return false;
		
		if ((other.options == null) && (this.options == null)) return true;
		if ((other.options == null) || (this.options == null)) return false;
		
		if ((other.options.getPoints() != null) && (this.options.getPoints() != null)){
			ArrayList<LatLng> points1 = other.options.getPoints();
			ArrayList<LatLng> points2 = this.options.getPoints();
			if (points1.size() != points2.size()) return false;
			
			int size = points1.size();
			for (int i = 0; i < size; i++){
				LatLng p1 = points1.get(i);
				LatLng p2 = points2.get(i);
				// A pair where either entry is null counts as matching, so nulls never make two
				// polygons unequal.
				if ((p1 != null) && (p2 != null)){
					if (p1.equals(p2) == false)
						return false;
				}
			}
		}
		else if (!((other.options.getPoints() == null) && (this.options.getPoints() == null)))
			return false;
		
		if (other.options.getRoundCorner() != this.options.getRoundCorner()) return false;
		if (other.options.getFillColor() != this.options.getFillColor()) return false;
		if (other.options.getStrokeColor() != this.options.getStrokeColor()) return false;
		if (other.options.getStrokeWidth() != this.options.getStrokeWidth()) return false;
		if (other.options.isVisible() != this.options.isVisible()) return false;
		return true;
	}

	/**
	 * Create URL value from polygon object: points joined by ';', or "null" if there are none
	 */
	public String toURLValue() {
		if (options == null) return "null";
		ArrayList<LatLng> points = options.getPoints();
		if ((points == null) || (points.size() == 0)) return "null";
		
		String result = "";
		for (LatLng point: points){
			String tmp = point.toUrlValue() + ";";
			result += tmp;
		}
		// This drops the trailing ';'. For example, "a;b;" becomes "a;b".
		return result.substring(0, result.length() - 1);
	}
}
