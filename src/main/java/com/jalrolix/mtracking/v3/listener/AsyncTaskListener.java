package com.jalrolix.mtracking.v3.listener;

/**
 * value is a boxed Integer, so unboxing it without a check throws on null.
 */
public interface AsyncTaskListener {
    /**
     * Called before task execution
     */
    void doBeforeProgress();

    /**
     * Do something with the result
     * @param value - the value of the result
     */
    void doOnProgress(Integer value);

    /**
     * Calls after finishing task execution
     */
    void doFinishProgress();
}
