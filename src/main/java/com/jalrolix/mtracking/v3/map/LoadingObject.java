/*
 * Draws a fixed loading message as a speech-bubble popup above a map position. The constructor
 * picks a text size and an upward lift from the screen width. draw projects the position to
 * pixels, measures the message, then paints a dark border bubble, a white body, a pointer triangle
 * and the text, in that order. Both background getters share one Paint and recolor it on each
 * call, so each fill must be fetched right before its draw.
 */
package com.jalrolix.mtracking.v3.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.objects.MapObject;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.StringUtil;

public class LoadingObject extends MapObject{

	private LatLng latLng;
	private RectF rect;
	private int height;
	private int width;
	private TextPaint textPaint;
	private float sizeText;
	private Paint bgPaint;
	private int mode_select = 92;
	private int type = 1;
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	/**
	 * Screen width bands choose the text size and the lift: up to 480 gives 21 and 50, up to 720
	 * gives 24 and 65, up to 1024 gives 28 and 75, and above that 40 and 125. A typePopup of 0
	 * then drops the lift, so the arrow tip sits on the point itself.
	 */
	public LoadingObject(LatLng latLng, int typePopup) {
		this.latLng = latLng;
		if(ConfigUtility.getScrWidth() <=480){
			sizeText = 21.0F;
			mode_select = 50;
		}else if(480 < ConfigUtility.getScrWidth() && ConfigUtility.getScrWidth() <=720){
			mode_select = 65;
			sizeText = 24.0F;
		}else if(720 < ConfigUtility.getScrWidth() && ConfigUtility.getScrWidth() <=1024){
			mode_select = 75;
			sizeText = 28.0F;
		}else if(ConfigUtility.getScrWidth() > 1024){
			sizeText = 40.0F;
			mode_select = 125;
		}
		if(typePopup == 0)
			mode_select =0;
	}

	@Override
	public boolean pointInObject(Point p, LatLng latLng) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, Projection proj,
			LatLngBounds visibleBounds) {
		// The point is raised by mode_select, so the arrow tip ends above the map position rather
		// than on it.
		Point point = proj.toViewPixel(latLng);
		point.set(point.x, point.y-mode_select);
		int TEXT_OFFSET_X = 10;
		int verSpacing = 20;
		int calloutHeight = 40;
		int calloutWidth = 50;
        int border = 2;

		Rect tmpRect = new Rect();
        getLoadingTextPaint().getTextBounds(StringUtil.getString(R.string.LOADING_POSITION_DATA), 0 ,StringUtil.getString(R.string.LOADING_POSITION_DATA).length(), tmpRect);

        int textWidth = tmpRect.width();
        int textHeight = tmpRect.height();

		width = textWidth + TEXT_OFFSET_X * 2;

		// Example: 200x20 text gives width 220 and height 85. The body is height minus the
		// 40-pixel arrow, so it is 45 tall.
		height = verSpacing + textHeight + calloutHeight +5;

        RectF sizeRectF = new RectF(
        		0,
        		0,
                width,
                height - calloutHeight);

        // Centers the body on point.x, with its bottom calloutHeight above the tip. With the
        // numbers above it spans x-110 to x+110 and y-85 to y-40.
        sizeRectF.offset(point.x  - width / 2, point.y - height);

        // outer rectangle acts as the border around the bubble
        RectF sizeRectF2 = new RectF(
        		0,
        		0,
                width + border * 2,
                height - calloutHeight + border * 2);

        sizeRectF2.offset(point.x  - (width + border * 2) / 2, point.y - height - border);

        // The border is drawn first and the white body over it, which leaves a 2-pixel dark ring.
        canvas.drawRoundRect(sizeRectF2, 12, 12, getBgPaint2());

        canvas.save();
        canvas.drawRoundRect(sizeRectF, 10, 10, getBgPaint());
        canvas.save();
        // callout arrow pointing at the position
        Path path = new Path();
        path.moveTo(point.x , point.y);
        path.lineTo(point.x + 25, point.y - calloutHeight);
        path.lineTo(point.x + calloutWidth, point.y - calloutHeight);
        path.close();
        // The same triangle, widened by border on each side and painted dark beneath the white
        // one, outlines the arrow.
        Path path2 = new Path();
        path2.moveTo(point.x , point.y);
        path2.lineTo(point.x + 25 - border, point.y - calloutHeight);
        path2.lineTo(point.x + calloutWidth + border, point.y - calloutHeight);
        path2.close();
		canvas.drawPath(path2, getBgPaint2());
		canvas.restore();
		canvas.drawPath(path, getBgPaint());
		canvas.restore();
		// The baseline sits TEXT_OFFSET_X plus the text height below the body top, so the glyphs
		// start about 10 pixels down.
		canvas.drawText(StringUtil.getString(R.string.LOADING_POSITION_DATA),
                sizeRectF.left + TEXT_OFFSET_X,
                sizeRectF.top + TEXT_OFFSET_X + textHeight,
                getLoadingTextPaint());
	}

	public RectF getRect() {
		return rect;
	}
	
	private TextPaint getLoadingTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        textPaint.setColor(0xFF3C3C3B);
		textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(sizeText);
        return textPaint;
    }
	private Paint getBgPaint() {
        if (bgPaint == null) {
            bgPaint = new Paint();
        }
        bgPaint.setColor(0xFFFFFFFF);
		bgPaint.setAntiAlias(true);
        return bgPaint;
    }
	/**
	 * Returns the same Paint object as getBgPaint, recolored dark, so whichever getter ran last
	 * decides the color.
	 */
	private Paint getBgPaint2() {
        if (bgPaint == null) {
            bgPaint = new Paint();
        }
        bgPaint.setColor(0xFF3C3C3B);
		bgPaint.setAntiAlias(true);
        return bgPaint;
    }
}
