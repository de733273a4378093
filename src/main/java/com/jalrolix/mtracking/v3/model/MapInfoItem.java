/*
 * Holds one field-name and value pair for a map info display, together with StaticLayout objects
 * for the title and value text and int sizes for text height and field width. The layouts and
 * sizes are not computed here; callers store them through the setters.
 */
package com.jalrolix.mtracking.v3.model;

import android.text.StaticLayout;

public class MapInfoItem {
	private String fieldName;
	private String value;
	private StaticLayout staticLayoutTitle;
	private StaticLayout staticLayoutValue;
	private int textHigh;
	private int fieldWidth;

	/**
	 * Sets only the two strings, so both layouts stay null and both sizes stay zero until their
	 * setters run.
	 */
	public MapInfoItem(String fieldName, String value){
		this.fieldName = fieldName;
		this.value = value;
	}
	
	public MapInfoItem(){
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getTextHigh() {
		return textHigh;
	}

	public void setTextHigh(int textHigh) {
		this.textHigh = textHigh;
	}

	public int getFieldWidth() {
		return fieldWidth;
	}

	public void setFieldWidth(int fieldWidth) {
		this.fieldWidth = fieldWidth;
	}

	public StaticLayout getStaticLayoutTitle() {
		return staticLayoutTitle;
	}

	public void setStaticLayoutTitle(StaticLayout staticLayoutTitle) {
		this.staticLayoutTitle = staticLayoutTitle;
	}

	public StaticLayout getStaticLayoutValue() {
		return staticLayoutValue;
	}

	public void setStaticLayoutValue(StaticLayout staticLayoutValue) {
		this.staticLayoutValue = staticLayoutValue;
	}
}
