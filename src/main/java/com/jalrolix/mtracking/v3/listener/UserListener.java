/*
 * Empty interface that declares no methods or constants.
 */
package com.jalrolix.mtracking.v3.listener;

public interface UserListener {
}
