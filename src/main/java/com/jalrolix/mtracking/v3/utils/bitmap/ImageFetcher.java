package com.jalrolix.mtracking.v3.utils.bitmap;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jalrolix.mtracking.v3.listener.AsyncTaskListener;

import java.io.File;

/**
 * Image loader of a screen with its memory/disk cache and HTTP cache folder. Also holds the
 * session cookie of the captcha ("name=value;..."), which login and top-up requests send back.
 */
public class ImageFetcher {
    private static volatile String sessionId;

    private final int imageSize;
    private final File httpCacheDir;
    private int loadingImageResId;
    private ImageCache imageCache;

    public ImageFetcher(Context context, int imageSize, File httpCacheDir) {
        this.imageSize = imageSize;
        this.httpCacheDir = httpCacheDir;
    }

    /**
     * Image shown while one loads.
     */
    public void setLoadingImage(int resId) {
        this.loadingImageResId = resId;
    }

    /**
     * Attaches the screen's cache and prepares its folders in the background, reporting through
     * the listener (which may be null).
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams,
                              AsyncTaskListener listener) {
        imageCache = ImageCache.getInstance(fragmentManager, cacheParams);
        new CacheTask(false, listener).execute();
    }

    public void clearMemoryCache() {
        if (imageCache != null) {
            imageCache.clearMemory();
        }
    }

    /**
     * Empties the memory cache, then the disk and HTTP cache folders in the background, reporting
     * through the listener (which may be null).
     */
    public void clearCache(AsyncTaskListener listener) {
        clearMemoryCache();
        new CacheTask(true, listener).execute();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        ImageFetcher.sessionId = sessionId;
    }

    /**
     * Creates (clear false) or empties (clear true) the cache folders.
     */
    private class CacheTask extends AsyncTask<Void, Integer, Void> {
        private final boolean clear;
        private final AsyncTaskListener listener;

        CacheTask(boolean clear, AsyncTaskListener listener) {
            this.clear = clear;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.doBeforeProgress();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (clear) {
                if (imageCache != null) {
                    imageCache.clearDisk();
                }
                ImageCache.deleteContents(httpCacheDir);
            } else {
                if (imageCache != null) {
                    imageCache.initDiskCache();
                }
                if (httpCacheDir != null && !httpCacheDir.exists()) {
                    httpCacheDir.mkdirs();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                listener.doOnProgress(100);
                listener.doFinishProgress();
            }
        }
    }
}
