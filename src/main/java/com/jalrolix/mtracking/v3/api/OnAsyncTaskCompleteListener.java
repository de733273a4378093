package com.jalrolix.mtracking.v3.api;

/**
 * Result of an AbstractProgressableAsyncTask, delivered on the UI thread.
 */
public interface OnAsyncTaskCompleteListener<T> {
    void onTaskCompleteSuccess(T result);

    /**
     * Called with the exception performTaskInBackground threw.
     */
    void onTaskFailed(Exception e);
}
