/*
 * Single callback, after, receiving one int id and returning nothing.
 */
package com.jalrolix.mtracking.v3.listener;

public interface OnPickFunctionListener {
	public void after(int id);
}
