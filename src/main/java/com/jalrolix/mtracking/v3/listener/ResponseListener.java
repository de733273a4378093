package com.jalrolix.mtracking.v3.listener;

/**
 * The two processResponse overloads differ only by parameter type. An int argument selects the int
 * version.
 */
public interface ResponseListener extends AbstractListener {
    /**
     * Get message from getting async task execution and do something with its
     * @param message : the message type string that response
     */
    void processResponse(String message);

    /**
     * Iitn result and do something with its
     * @param result : int value
     */
    void processResponse(int result);
}
