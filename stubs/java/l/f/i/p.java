// Stand-in for RxHttp's global plugins: the shared OkHttpClient and the log switches.
package l.f.i;

import okhttp3.OkHttpClient;

public final class p {
    private static OkHttpClient okHttpClient;
    private static boolean debug;
    private static boolean segmentPrint;

    public static void m(OkHttpClient client) {
        okHttpClient = client;
    }

    public static void p(boolean isDebug, boolean isSegmentPrint) {
        debug = isDebug;
        segmentPrint = isSegmentPrint;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isSegmentPrint() {
        return segmentPrint;
    }
}
