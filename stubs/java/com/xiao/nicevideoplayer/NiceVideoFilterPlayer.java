// Stand-in for NiceVideoPlayer's filter player: a VideoView plus the source's size and duration.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.marvhong.videoeffect.a;

public class NiceVideoFilterPlayer extends FrameLayout {
    private final VideoView videoView;
    private String path;
    private String filter;
    private int videoWidth;
    private int videoHeight;
    private long duration;

    public NiceVideoFilterPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoFilterPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUp(String path, Runnable onSizeKnown) {
        this.path = path;
        videoView.setVideoPath(path);
        videoView.start();
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            int width = (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int height = (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            long rotation = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            videoWidth = rotation % 180 == 0 ? width : height;
            videoHeight = rotation % 180 == 0 ? height : width;
            duration = number(r, MediaMetadataRetriever.METADATA_KEY_DURATION);
            r.release();
        } catch (Exception ignored) { // unreadable source: values stay 0
        }
        post(onSizeKnown);
    }

    private static long number(MediaMetadataRetriever r, int key) {
        String value = r.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getDuration() {
        return duration;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public a getComproserParams() {
        return new a(path, filter);
    }

    public void release() {
        videoView.stopPlayback();
    }
}
