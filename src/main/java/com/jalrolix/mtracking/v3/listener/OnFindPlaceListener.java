/*
 * Single callback, onConfirm, receiving one double and one int value.
 */
package com.jalrolix.mtracking.v3.listener;

public interface OnFindPlaceListener {
	public void onConfirm(double flag,int longAdnot);
}
