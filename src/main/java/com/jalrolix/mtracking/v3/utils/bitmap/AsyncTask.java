package com.jalrolix.mtracking.v3.utils.bitmap;

/**
 * The bitmap helpers' task type: doInBackground runs off the UI thread, onPreExecute before it
 * and onPostExecute after it on the UI thread. It runs on android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private final android.os.AsyncTask<Params, Progress, Result> task =
            new android.os.AsyncTask<Params, Progress, Result>() {
                @Override
                protected void onPreExecute() {
                    AsyncTask.this.onPreExecute();
                }

                @SafeVarargs
                @Override
                protected final Result doInBackground(Params... params) {
                    return AsyncTask.this.doInBackground(params);
                }

                @Override
                protected void onPostExecute(Result result) {
                    AsyncTask.this.onPostExecute(result);
                }
            };

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        task.execute(params);
        return this;
    }
}
