/*
 * Accept passes two strings, password and passwordRepeat; cancel takes no arguments.
 */
package com.jalrolix.mtracking.v3.listener;

public interface DialogChangePasswordListener {
    void doAccept(String password, String passwordRepeat);
    void doCancel();
}
