/*
 * Callbacks for an update click and a confirm click carrying two flags.
 */
package com.jalrolix.mtracking.v3.listener;

public interface DialogAppInfoListener {
    void onClickUpdate();

    void onClickConfirm(boolean check, boolean isUpgrade);
}
