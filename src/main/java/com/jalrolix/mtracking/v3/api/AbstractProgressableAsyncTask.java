/*
 * Subclasses supply performTaskInBackground; doInBackground runs it off the UI thread on the first
 * argument only, and onPostExecute then reports to the listener. The exception field carries a
 * failure from the worker thread to onPostExecute, which AsyncTask runs after doInBackground
 * returns. The tracker and listener are read in onPreExecute and onPostExecute, so they must be
 * set before execute to take part.
 */
package com.jalrolix.mtracking.v3.api;

import android.os.AsyncTask;

/**
 * AsyncTask that runs performTaskInBackground on one parameter, tells its progress tracker when it
 * starts and stops, and hands either the result or the exception to its listener on the UI thread.
 */
public abstract class AbstractProgressableAsyncTask<P, T> extends AsyncTask<P, Integer, T> {
    private OnAsyncTaskCompleteListener<T> listener;
    private IProgressTracker progressTracker;
    private Exception exception;

    public void setOnTaskCompletionListener(OnAsyncTaskCompleteListener<T> listener) {
        this.listener = listener;
    }

    public void setProgressTracker(IProgressTracker progressTracker) {
        this.progressTracker = progressTracker;
    }

    protected abstract T performTaskInBackground(P params) throws Exception;

    @Override
    protected void onPreExecute() {
        if (progressTracker != null) {
            progressTracker.onStartProgress();
        }
    }

    @SafeVarargs
    @Override
    protected final T doInBackground(P... params) {
        try {
            // A null or empty argument array passes null, so performTaskInBackground must accept a
            // null parameter; any arguments after the first are ignored.
            return performTaskInBackground(params != null && params.length > 0 ? params[0] : null);
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (progressTracker != null) {
            progressTracker.onStopProgress();
        }
        if (listener == null) {
            return;
        }
        // Failure is told by the stored exception, not by a null result, so a task may succeed
        // with a null result.
        if (exception != null) {
            listener.onTaskFailed(exception);
        } else {
            listener.onTaskCompleteSuccess(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (progressTracker != null) {
            // A cancelled task stops the tracker, but AsyncTask does not then run onPostExecute,
            // so the listener hears nothing.
            progressTracker.onStopProgress();
        }
    }
}
