/*
 * Empty interface with no methods; Listener and ResponseListener extend it.
 */
package com.jalrolix.mtracking.v3.listener;

public interface AbstractListener {
}
