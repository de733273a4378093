/*
 * Runs a progressable async task after attaching the caller's completion listener and this manager
 * as the task's progress tracker. It also builds a spinner ProgressDialog for the given context.
 */
package com.jalrolix.mtracking.v3.api;

import android.app.ProgressDialog;
import android.content.Context;

public final class AsyncTaskManager implements IProgressTracker {

    private final ProgressDialog progressDialog;

    public AsyncTaskManager(Context context) {
        progressDialog = new ProgressDialog(context);
        // setCancelable(false) stops the back key from dismissing the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public <T,P>void executeTask(AbstractProgressableAsyncTask<P, T> task,
                                     P params,
                                     CharSequence message,
                                     OnAsyncTaskCompleteListener<T> onAsyncTaskCompleteListener) {
        // Listener and tracker are attached before execute, so both are in place when the task
        // starts.
        task.setOnTaskCompletionListener(onAsyncTaskCompleteListener);
        task.setProgressTracker(this);
        task.execute(params);
    }


    @Override
    public void onStartProgress() {
    }

    @Override
    public void onStopProgress() {
    }
}
