// Stand-in for RxHttp's cache settings: folder, size, mode and the keys left out of cache keys.
package l;

import java.io.File;

import l.f.b.b;

public final class e_2 {
    private static File cacheDir;
    private static long maxSize;
    private static b cacheMode;
    private static String[] excludeCacheKeys = {};

    public static void h(File dir, long size, b mode) {
        cacheDir = dir;
        maxSize = size;
        cacheMode = mode;
    }

    public static void j(String... keys) {
        excludeCacheKeys = keys;
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static long getMaxSize() {
        return maxSize;
    }

    public static b getCacheMode() {
        return cacheMode;
    }

    public static String[] getExcludeCacheKeys() {
        return excludeCacheKeys;
    }
}
