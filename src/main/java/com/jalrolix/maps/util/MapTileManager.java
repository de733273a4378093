package com.jalrolix.maps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads the tile images of a map view: from memory (up to MapConfig.Cache.MAX_CACHE_SIZE tiles),
 * else from the cache folder, else from the map server (with MapConfig.MAPTILE_THREAD_MAX
 * threads), which then stores them in the cache folder. Cache layout, as CacheUtils deletes it:
 * ROOT/&lt;map type&gt;/LEVEL_&lt;zoom&gt;/&lt;P|N&gt;i_&lt;P|N&gt;j/&lt;md5(url)&gt;, where i and j number
 * blocks of 200 x 200 tiles north and east.
 */
public class MapTileManager {

    /** Tiles per cache folder, along each axis. */
    private static final int TILES_PER_FOLDER = 200;

    /** Told when a tile has loaded (ok) or failed to load. */
    public interface OnTileLoadedListener {
        void onTileLoaded(MapTile tile, boolean ok);
    }

    private final File rootCache;
    private final OnTileLoadedListener listener;
    private final LruCache<String, Bitmap> memory;
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> failed = Collections.synchronizedSet(new HashSet<String>());
    private ExecutorService executor;

    public MapTileManager(Context context, OnTileLoadedListener listener) {
        this.rootCache = new File(context.getCacheDir(), "maptiles");
        this.listener = listener;
        this.memory = new LruCache<String, Bitmap>(Math.max(1, MapConfig.Cache.MAX_CACHE_SIZE));
    }

    /** Root folder of the tile cache. */
    public File getRootCache() {
        return rootCache;
    }

    /** File a tile is cached in. */
    public File getCacheFile(MapTile tile) {
        double i = Math.floor((double) tile.getY() / TILES_PER_FOLDER);
        double j = Math.floor((double) tile.getX() / TILES_PER_FOLDER);
        String folder = folderName((long) i) + "_" + folderName((long) j);
        return new File(rootCache, tile.getMapType().getName() + File.separator + "LEVEL_" + tile.getZoom()
                + File.separator + folder + File.separator + MapUtils.md5(tile.getUrl()));
    }

    private static String folderName(long index) {
        return index < 0 ? "N" + Math.abs(index) : "P" + index;
    }

    /**
     * The tile's image when it is in memory; otherwise null, and the tile is loaded in the
     * background once (a tile that failed is not asked again).
     */
    public Bitmap getTile(final MapTile tile) {
        final String url = tile.getUrl();
        Bitmap bitmap = memory.get(url);
        if (bitmap != null || failed.contains(url) || !loading.add(url)) {
            return bitmap;
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, MapConfig.MAPTILE_THREAD_MAX), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    // loads never keep the process alive
                    Thread thread = new Thread(runnable, "MapTileLoader");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        final ExecutorService pool = executor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = load(tile);
                if (loaded != null) {
                    memory.put(url, loaded);
                } else if (!pool.isShutdown()) {
                    failed.add(url);
                }
                loading.remove(url);
                if (listener != null) {
                    listener.onTileLoaded(tile, loaded != null);
                }
            }
        });
        return null;
    }

    private Bitmap load(MapTile tile) {
        File file = getCacheFile(tile);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) return bitmap;
        }
        byte[] data = MapUtils.readBytesFromServer(tile.getUrl());
        if (data == null) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) return null;
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            AppInfo.logW("Tile not cached: " + e);
        }
        return bitmap;
    }

    /** Stops the loads under way; later calls start new ones, failed tiles included. */
    public void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        loading.clear();
        failed.clear();
    }
}
