/*
 * Single completion callback whose int argument carries a status value.
 */
package com.jalrolix.mtracking.v3.listener;

public interface LoadImageListener {
    /**
     * callback with TaskStatus
     */
    void onComplete(int isSucess);
}
