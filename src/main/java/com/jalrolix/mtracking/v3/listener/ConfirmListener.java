/*
 * Callback pair with no arguments: one for accept, one for cancel.
 */
package com.jalrolix.mtracking.v3.listener;

public interface ConfirmListener {
    void doAccept();
    void doCancel();
}
