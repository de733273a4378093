/*
 * Accept passes an input string with an integer position; cancel passes nothing.
 */
package com.jalrolix.mtracking.v3.listener;

public interface DialogSendCommandListener {
	void doAccept(String input, int position);
	void doCancel();
}
