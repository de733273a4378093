package com.jalrolix.mtracking.v3.listener;

/**
 * Single no-argument hook that runs after a show or hide completes.
 */
public interface ShowHideListener {
    /**
     * Calls after class invokes and callback complete
     */
    void doAfter();
}
