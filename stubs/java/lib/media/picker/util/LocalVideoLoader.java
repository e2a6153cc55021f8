// Stand-in for the media picker library's video loader: reads MediaStore on a worker thread.
package lib.media.picker.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import lib.media.picker.model.VideoItem;

public final class LocalVideoLoader {
    public static void loadVideos(Context context, Function1<List<VideoItem>, Unit> callback) {
        new Thread(() -> {
            List<VideoItem> videos = new ArrayList<>();
            String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME};
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    videos.add(new VideoItem(cursor.getString(0), cursor.getString(1)));
                }
            }
            callback.invoke(videos);
        }).start();
    }

    public static void refreshMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
