package com.jalrolix.mtracking.v3.listener;

/**
 * Adds a keyboard visibility callback to the AbstractListener marker.
 */
public interface Listener extends AbstractListener {
    /**
     * Call one time when user switch between show or hide keyboard
     * @param showed : result is true when keyboard shown
     */
    void onSoftKeyboardShown(boolean showed);
}
