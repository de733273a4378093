/*
 * Accept receives any number of input strings as varargs; cancel takes none.
 */
package com.jalrolix.mtracking.v3.listener;

public interface DialogPopupListener {
	void doAccept(String ...input);
	void doCancel();
}
