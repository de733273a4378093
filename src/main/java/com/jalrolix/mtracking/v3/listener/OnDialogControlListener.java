/*
 * Dialog callback taking two int ids and an object; its three EVENT_TYPE constants are implicitly
 * public static final.
 */
package com.jalrolix.mtracking.v3.listener;

public interface OnDialogControlListener {
	final int EVENT_TYPE_ERROR_CONSTANTS = 0;
	final int EVENT_TYPE_BANK_CODE = 1;
	final int EVENT_TYPE_OTHER = -1;
	
	void onDialogListener(int eventId, int typeId, Object obj);
}
