package com.jalrolix.mtracking.v3.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import com.jalrolix.mtracking.v3.utils.SmartLog;

import java.io.File;

/**
 * Memory and disk cache of images. One instance per screen survives configuration changes in a
 * retained, view-less fragment.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // 5 MB, in kilobytes

    private final ImageCacheParams cacheParams;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache(ImageCacheParams cacheParams) {
        this.cacheParams = cacheParams;
        this.memoryCache = new LruCache<String, Bitmap>(Math.max(1, cacheParams.memCacheSize)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /**
     * The cache kept by the screen's retained fragment, created with these parameters the first
     * time.
     */
    static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
        RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            fragmentManager.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
        }
        if (retainFragment.imageCache == null) {
            retainFragment.imageCache = new ImageCache(cacheParams);
        }
        return retainFragment.imageCache;
    }

    /**
     * Creates the disk cache folder; runs off the UI thread.
     */
    void initDiskCache() {
        File dir = cacheParams.diskCacheDir;
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            SmartLog.log(TAG, "Cannot create " + dir);
        }
    }

    void clearMemory() {
        memoryCache.evictAll();
    }

    /**
     * Deletes the files of the disk cache; runs off the UI thread.
     */
    void clearDisk() {
        deleteContents(cacheParams.diskCacheDir);
    }

    static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                SmartLog.log(TAG, "Cannot delete " + file);
            }
        }
    }

    /**
     * Folder uniqueName in the external cache when external storage is mounted (or built in), else
     * in the internal cache; null when neither can be had.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir != null ? new File(cacheDir, uniqueName) : null;
    }

    /**
     * Sizes and folder of a cache.
     */
    public static class ImageCacheParams {
        public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        public File diskCacheDir;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = getDiskCacheDir(context, diskCacheDirectoryName);
        }

        /**
         * Memory cache size as a share (0.01 to 0.8) of the app's maximum memory, in kilobytes.
         */
        public void setMemCacheSizePercent(Context context, float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    /**
     * View-less fragment that keeps the cache across configuration changes.
     */
    public static class RetainFragment extends Fragment {
        ImageCache imageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
