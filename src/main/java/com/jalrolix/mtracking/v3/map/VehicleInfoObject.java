/*
 * Draws an info popup above a vehicle: rows of titles and values inside a bordered speech bubble
 * with a pointer arrow. The constructor fixes text sizes and a vertical lift from the screen
 * width. setListInfo lays out every row and sizes the window from the map width. draw then places
 * and paints the popup and records the body box that the tap layer tests. setListInfo must run
 * with a non-null list before draw, which reads listInfo.
 */
package com.jalrolix.mtracking.v3.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.objects.MapObject;
import com.jalrolix.mtracking.v3.model.MapInfoItem;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;

import java.util.ArrayList;

public class VehicleInfoObject extends MapObject {

	private LatLng latLng;
	private RectF rect;
	private int heightInfo;
	private int widthInfo;

	int windowsWidth;
	int windowsHeight;
	int TEXT_OFFSET_X = 10;
	int TEXT_OFFSET_Y = 10;
	int calloutHeight = 40;
	int calloutWidth = 50;
	int verSpacing = 5;
    private int maxTitleWidth;
    private int rowPadding;
    /**
     * Holds half of the band value set in getsize, or 0 for typePopup 0. The arrow tip is lifted
     * this far above the projected point.
     */
    private int marginBottom;
    private float sizeText;
	private float sizeTextAdress;
    int boder_bonus = 2;

    private TextPaint textPaint;
	private Paint bgPaint;
    private ArrayList<MapInfoItem> listInfo;
    private int typePopup; 
	/**
	 * typePopup is stored before getsize runs because getsize reads it. A later setTypePopup does
	 * not recompute marginBottom.
	 */
	public VehicleInfoObject(LatLng latLng, int typePopup) {
		this.latLng = latLng;
		this.typePopup=typePopup;
		getsize();
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}


	public ArrayList<MapInfoItem> getListInfo() {
		return listInfo;
	}

	/**
	 * A null list is ignored and the previous rows stay. Example: a 900-pixel-wide map gives
	 * windowsWidth 600.
	 */
	public void setListInfo(ArrayList<MapInfoItem> listInfo,MapView mapView) {
		if (listInfo==null)
			return;
		this.listInfo = listInfo;
		heightInfo = 0;
		maxTitleWidth = 0;
		rowPadding = -1;
		windowsWidth = mapView.getWidth()*2/3;
        Rect tmpRect;
        for (MapInfoItem item : this.listInfo) {
			String title_info = item.getFieldName();
            tmpRect = new Rect();
            getAddressTextPaint().getTextBounds(title_info, 0, title_info.length(), tmpRect);
            int textWidth = tmpRect.width();
            // The layout width is the measured title width plus 10, so maxTitleWidth ends as the
            // widest title plus 10.
            StaticLayout addressLayout = new StaticLayout(title_info,
                    getAddressTextPaint(),
                    textWidth + TEXT_OFFSET_X,
                    Layout.Alignment.ALIGN_NORMAL, 0.8f, 10f, false);
            if(maxTitleWidth < addressLayout.getWidth())
                maxTitleWidth = addressLayout.getWidth();
			item.setStaticLayoutTitle(addressLayout);

        }
		for (MapInfoItem item1 : this.listInfo) {
			// Values wrap in the space left after borders, side padding and the title column. With
			// windowsWidth 600 and maxTitleWidth 150 that is 600-4-20-150 = 426.
			StaticLayout statusLayout = new StaticLayout(item1.getValue(),
					getStatusTextPaint(),
					windowsWidth - boder_bonus * 2 - TEXT_OFFSET_X * 2 - maxTitleWidth,
					Layout.Alignment.ALIGN_NORMAL,
					1f, 10f, false);
			item1.setStaticLayoutValue(statusLayout);
			int max = Math.max(item1.getStaticLayoutTitle().getHeight(), statusLayout.getHeight());
			item1.setTextHigh(max);
			heightInfo+=max;
			// rowPadding becomes the smallest height gap between title and value across all rows,
			// with -1 meaning unset. draw shifts every value down by this amount.
			int temp = Math.abs(item1.getStaticLayoutTitle().getHeight() - statusLayout.getHeight());
			if(rowPadding<0)
                rowPadding = temp;
            else if(rowPadding > temp)
                rowPadding = temp;
		}
		// The window height is the body height plus the 40-pixel arrow. An empty list leaves
		// heightInfo at 0, giving windowsHeight 65 with rowPadding still -1.
		windowsHeight = heightInfo + verSpacing + TEXT_OFFSET_Y *2 + calloutHeight;
		
	}

	@Override
    public boolean pointInObject(Point p, LatLng latLng) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, Projection proj,
			LatLngBounds visibleBounds) {
		Point point = new Point();
		proj.toViewPixel(latLng, point);
		// If the lift pushes the tip above the top edge, the tip is moved to half the screen
		// height instead.
		int desY = point.y - marginBottom;
		if(desY < 0)
			desY = ConfigUtility.getScrHeight() / 2;
			

	     
        point.set(point.x, desY);


        RectF sizeRectF = new RectF(
        		0,
        		0,
                windowsWidth,
                windowsHeight - calloutHeight);

        sizeRectF.offset(point.x  - windowsWidth / 2, point.y - windowsHeight);
        // Stores the body box in view pixels for VehicleInfoLayer's tap test. It stays null until
        // the first draw.
        rect = sizeRectF;
        

        // outer rectangle acts as the border around the popup
        RectF sizeRectF2 = new RectF(
        		0,
        		0,
                windowsWidth + boder_bonus * 2,
                windowsHeight - calloutHeight + boder_bonus * 2);

        sizeRectF2.offset(point.x  - (windowsWidth + boder_bonus * 2) / 2, point.y - windowsHeight - boder_bonus);

        // The dark border is drawn first and the white body over it. The order matters because
        // both fills share one recolored Paint.
        canvas.drawRoundRect(sizeRectF2, 10 + boder_bonus, 10 + boder_bonus, getBgPaint2());
		
		
        canvas.save();
        canvas.drawRoundRect(sizeRectF, 10, 10, getBgPaint());
        canvas.save();

			
        // callout arrow pointing at the vehicle
        Path path = new Path();
        path.moveTo(point.x , point.y);
        path.lineTo(point.x + calloutWidth / 2, point.y - calloutHeight);
        path.lineTo(point.x + calloutWidth, point.y - calloutHeight);
        path.close();
        // A triangle widened by boder_bonus on each side, drawn dark beneath the white arrow,
        // forms its outline.
        Path path2 = new Path();
        path2.moveTo(point.x , point.y);
        path2.lineTo(point.x + calloutWidth / 2 - boder_bonus, point.y - calloutHeight);
        path2.lineTo(point.x + calloutWidth + boder_bonus, point.y - calloutHeight);
        path2.close();
		canvas.drawPath(path2, getBgPaint2());
		canvas.restore();
		canvas.drawPath(path, getBgPaint());
		canvas.restore();
		

		canvas.save();
        canvas.translate(sizeRectF.left + TEXT_OFFSET_X, sizeRectF.top + TEXT_OFFSET_Y);

        canvas.restore();
        // Each row restores to the untranslated canvas and saves again, so every translate starts
        // from the same origin.
        canvas.save();
		int len = listInfo.size();
        float xx = sizeRectF.left + TEXT_OFFSET_X;
        float yy = sizeRectF.top + TEXT_OFFSET_Y;
		for (int i =0;i< len;i++){
			MapInfoItem item = listInfo.get(i);
			// Title layouts draw with the shared textPaint, so it is reset to the bold title
			// settings right before drawing.
			getAddressTextPaint();
			canvas.translate(xx, yy);
			item.getStaticLayoutTitle().draw(canvas);
			canvas.restore();		
			canvas.save();

            canvas.translate(xx + maxTitleWidth , yy + rowPadding);
			getStatusTextPaint();
			// The value layout is rebuilt on each draw, with the regular paint and the same width
			// used when sizing the window.
			StaticLayout statusLayout = new StaticLayout(item.getValue(),
					getStatusTextPaint(),
                    windowsWidth - boder_bonus * 2 - TEXT_OFFSET_X * 2 - maxTitleWidth,
					Layout.Alignment.ALIGN_NORMAL,
					1f, 10f, false);
			statusLayout.draw(canvas);
			canvas.restore();		
			canvas.save();

			// Moves down by the taller of the row's title and value, matching the heightInfo sum.
			yy += item.getTextHigh();			
		}
	}

	/**
	 * Screen width bands pick the value size, title size and lift: up to 480 gives 18, 21 and 100;
	 * up to 720 gives 21, 24 and 130; up to 1024 gives 25, 28 and 150; above that 44, 50 and 250.
	 * The lift is zeroed for typePopup 0 and then halved, so a 720-pixel screen yields 65.
	 */
	private void getsize(){
		if(ConfigUtility.getScrWidth() <=480){
            marginBottom = 100;
			sizeText = 18.0F;
            sizeTextAdress = 21.0F;
		}else if(480 < ConfigUtility.getScrWidth() && ConfigUtility.getScrWidth() <=720){
			sizeText = 21.0F;
            sizeTextAdress = 24.0F;
            marginBottom = 130;
		}else if(720 < ConfigUtility.getScrWidth() && ConfigUtility.getScrWidth() <=1024){
			marginBottom = 150;
			sizeText = 25.0F;
            sizeTextAdress = 28.0F;
		}else if(ConfigUtility.getScrWidth() > 1024){
			marginBottom = 250;
			sizeText = 44.0F;
            sizeTextAdress = 50.0F;
		}
		
		
		if(typePopup == 0)
			marginBottom=0;
		marginBottom/=2;
	}
	
    private TextPaint getAddressTextPaint() {
		if (textPaint == null) {
			textPaint = new TextPaint();
		}
        textPaint.setColor(0xFF3C3C3B);
		textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(sizeTextAdress);
		return textPaint;
	}
    private TextPaint getStatusTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        textPaint.setColor(0xFF3C3C3B);
		textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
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
	private Paint getBgPaint2() {
        if (bgPaint == null) {
            bgPaint = new Paint();
        }
        bgPaint.setColor(0xFF3C3C3B);
		bgPaint.setAntiAlias(true);
        return bgPaint;
    }


    private float getMaxLineWidth(StaticLayout layout) {
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) {
                width = layout.getLineWidth(i);
            }
        }
        return width;
    }


	public RectF getRect() {
		return rect;
	}


	public int getTypePopup() {
		return typePopup;
	}

	public void setTypePopup(int typePopup) {
		this.typePopup = typePopup;
	}
}
