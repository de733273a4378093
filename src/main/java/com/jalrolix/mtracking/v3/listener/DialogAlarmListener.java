/*
 * Accept carries a name plus integer sound and repeat values; cancel none.
 */
package com.jalrolix.mtracking.v3.listener;

public interface DialogAlarmListener {
    void doAccept(String name, int sound, int repeat);
    void doCancel();
}
