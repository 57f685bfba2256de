/*
 * Keeps one process-wide LruCache of bitmaps keyed by string. The first getCache call creates it
 * with the size from SdkUtils.getBitmapCacheSize, and later calls return that same instance.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * アプリケーションごとに共通のキャッシュ
 */
public class BitmapCache {
    public static LruCache<String, Bitmap> cache = null;

    public static LruCache<String, Bitmap> getCache(Context context) {
        if (cache == null) {
            synchronized (BitmapCache.class) {
                cache = new LruCache<String, Bitmap>(SdkUtils.getBitmapCacheSize(context));
            }
        }
        return cache;
    }
}
