/*
 * Single-method callback named after, taking no arguments and returning nothing.
 */
package com.jalrolix.mtracking.v3.listener;

public interface DialogListener {
    void after();
}
