/*
 * Single callback handed two strings, oldPassword and newPassword, on accept.
 */
package com.jalrolix.mtracking.v3.listener;

public interface ChangePasswordListener {
    void doAccept(String oldPassword, String newPassword);
}
