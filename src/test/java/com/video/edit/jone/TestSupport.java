package com.video.edit.jone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: real videos made by ffmpeg, the main looper, texts on screen. */
public final class TestSupport {

    /** Runs ffmpeg and returns its stdout; fails on a non-zero exit. */
    public static byte[] ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        if (p.waitFor() != 0) throw new AssertionError("ffmpeg failed: " + cmd);
        return out.toByteArray();
    }

    /** A 160x120 test pattern of the given seconds at 10 fps, its metadata fed to Robolectric's retriever. */
    public static String makeVideo(File dir, String name, int seconds) throws Exception {
        File f = new File(dir, name);
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds, "-pix_fmt", "yuv420p", f.getPath());
        feed(f.getPath(), 160, 120, seconds * 1000L);
        return f.getPath();
    }

    public static void feed(String path, int w, int h, long durationMs) {
        for (DataSource ds : new DataSource[]{DataSource.toDataSource(path),
                DataSource.toDataSource(App.getContext(), Uri.parse(path))}) {
            ShadowMediaMetadataRetriever.addMetadata(ds, 18, "" + w);
            ShadowMediaMetadataRetriever.addMetadata(ds, 19, "" + h);
            ShadowMediaMetadataRetriever.addMetadata(ds, 9, "" + durationMs);
        }
    }

    /** One RGB24 frame of a video at the given second, scaled to w x h. */
    public static byte[] frame(String path, double second, int w, int h) throws Exception {
        return ffmpeg("-ss", "" + second, "-i", path, "-frames:v", "1", "-s", w + "x" + h,
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    public static double duration(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", path).start();
        String s = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(s);
    }

    /** Idles the main looper until the condition holds, while background work goes on. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? List.of() : texts(d.getWindow().getDecorView());
    }

    /** Taps row i of a RecyclerView the way a finger would, after laying it out. */
    public static void tapRow(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
