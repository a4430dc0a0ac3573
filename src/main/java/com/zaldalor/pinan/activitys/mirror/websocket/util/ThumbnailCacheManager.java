package com.zaldalor.pinan.activitys.mirror.websocket.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of dashcam files, kept in memory by key: getThumbnail answers a kept one at once, or
 * null and fetches it in the background (type 1: the device's thumbnail at url; 3: a local video
 * file at url), then tells the listeners on the main thread.
 */
public class ThumbnailCacheManager {
    private static final ThumbnailCacheManager INSTANCE = new ThumbnailCacheManager();

    private final LruCache<String, Bitmap> mCache = new LruCache<>(64);
    private final Set<String> mPending = new HashSet<>();
    private final List<ThumbnailCacheListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mWorker = Executors.newSingleThreadExecutor();

    public interface ThumbnailCacheListener {
        void onThumbnailCacheDone(String url, String key, int type, Bitmap bitmap);
    }

    public static ThumbnailCacheManager instance() {
        return INSTANCE;
    }

    public void addThumbnailCacheListener(ThumbnailCacheListener listener) {
        mListeners.add(listener);
    }

    public void removeThumbnailCacheListener(ThumbnailCacheListener listener) {
        mListeners.remove(listener);
    }

    /** Drops the fetches not started yet. */
    public synchronized void clearTask() {
        mWorker.shutdownNow();
        mWorker = Executors.newSingleThreadExecutor();
        mPending.clear();
    }

    public synchronized Bitmap getThumbnail(final String url, final String key, final int type) {
        Bitmap bitmap = mCache.get(key);
        if (bitmap != null || !mPending.add(key)) {
            return bitmap;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = type == 3 ? ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND) : fetch(url);
                synchronized (ThumbnailCacheManager.this) {
                    mPending.remove(key);
                    if (b != null) {
                        mCache.put(key, b);
                    }
                }
                if (b != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (ThumbnailCacheListener listener : mListeners) {
                                listener.onThumbnailCacheDone(url, key, type, b);
                            }
                        }
                    });
                }
            }
        });
        return null;
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                byte[] data = out.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
