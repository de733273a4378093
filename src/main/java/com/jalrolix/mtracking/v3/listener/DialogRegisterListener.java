/*
 * Accept passes a single string argument; cancel takes no arguments.
 */
package com.jalrolix.mtracking.v3.listener;

public interface DialogRegisterListener {
	void doAccept(String ad);
	void doCancel();
}
