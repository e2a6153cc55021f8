/*
 * Checks the app's file, bitmap, video-frame and palette helpers against real files in a temporary
 * folder that is new for each test, under Robolectric. Media inputs are faked through
 * Robolectric's shadow registries: frames and metadata through the metadata retriever shadow,
 * tracks through the extractor shadow, and saved paths are read back from the media scanner
 * shadow. Frame extraction reports asynchronously into the shared ev list. The tests drive the
 * main looper with TestSupport.idleUntil until an end marker or enough entries appear, then
 * compare the whole list.
 */
package com.video.edit.jone;

import static android.graphics.Bitmap.Config.ARGB_8888;
import static android.graphics.Color.*;
import static org.junit.Assert.*;
import android.graphics.*;
import android.media.*;
import android.net.Uri;
import android.view.View;
import androidx.exifinterface.media.ExifInterface;
import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.video.edit.jone.entity.TypeModel;
import com.video.edit.jone.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import java.io.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Native graphics mode makes Bitmap pixels, JPEG and PNG encoding and view drawing real, and the
 * pixel and file-header checks below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File d;
    /**
     * A copy-on-write list lets callbacks append from another thread while the test thread polls
     * it; frame callbacks add the frame's second, and -1 marks loadOver.
     */
    final List<Integer> ev = new CopyOnWriteArrayList<>();

    @Before public void setUp() { d = tmp.getRoot(); }

    /**
     * Writes the file's own name as its content, so a copy can be checked by content and a file
     * that is not an image is at hand.
     */
    File file(String n) throws Exception {
        File f = new File(d, n);
        Files.writeString(f.toPath(), n);
        return f;
    }

    // copyFile
    @Test public void copyFile() throws Exception {
        File b = new File(d, "b");
        assertTrue(FileUtils.copyFile(file("a").getPath(), b.getPath()));
        assertEquals("a", Files.readString(b.toPath()));
        // A missing source must give false and must not leave a destination file behind.
        assertFalse(FileUtils.copyFile(d + "/none", d + "/c") || new File(d, "c").exists());
    }

    // createFolder
    @Test public void createFolder() throws Exception {
        // Each outcome has its own message: created, already existing, and failure when the path
        // is an existing regular file; the nested x/y is created in one call.
        assertEquals("创建文件夹成功", FileUtils.createFolder(d + "/x/y"));
        assertTrue(new File(d, "x/y").isDirectory());
        assertEquals("文件夹已存在，无需创建", FileUtils.createFolder(d + "/x/y"));
        assertEquals("创建文件夹失败", FileUtils.createFolder(file("f").getPath()));
    }

    // deleteFile
    @Test public void deleteFile() throws Exception {
        File f = file("f");
        assertTrue(FileUtils.deleteFile(f.getPath()));
        assertFalse(f.exists());
        // A file that is already gone, null and the empty string all count as deleted.
        assertTrue(FileUtils.deleteFile(f.getPath()) && FileUtils.deleteFile(null) && FileUtils.deleteFile(""));
    }

    // deleteFolder
    @Test public void deleteFolder() throws Exception {
        new File(d, "x/y").mkdirs();
        file("x/y/f");
        file("x/g");
        assertTrue(FileUtils.deleteFolder(d + "/x"));
        assertFalse(new File(d, "x").exists());
        // A regular file is not a folder, so the call gives false and the file stays.
        assertFalse(FileUtils.deleteFolder(file("f").getPath()));
        assertTrue(new File(d, "f").exists());
    }

    // generateDefaultName
    @Test public void generateDefaultName() {
        String n = FileUtils.generateDefaultName();
        // The name must be today's date, then six digits and five digits, joined by underscores.
        assertTrue(n, n.matches(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_\\d{6}_\\d{5}"));
    }

    // 200x100 JPEG, left half red, right half blue
    String jpeg(int o) throws Exception {
        // 200 * 100 = 20000 pixels; i % 200 is the column, so columns 0 to 99 are red and the rest
        // blue.
        int[] px = new int[20000];
        for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? RED : BLUE;
        String p = d + "/" + o + ".jpg";
        try (OutputStream s = new FileOutputStream(p)) { Bitmap.createBitmap(px, 200, 100, ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, s); }
        ExifInterface e = new ExifInterface(p);
        // Orientation 0 writes no tag, and the 0 case of readExifRotation relies on that.
        if (o > 0) e.setAttribute(ExifInterface.TAG_ORIENTATION, "" + o);
        e.saveAttributes();
        return p;
    }

    // loadRotatedBitmap; readExifRotation cases
    @Test public void loadRotatedBitmap() throws Exception {
        // Orientation 6 turns the 200x100 image into 100x200 upright; the expected 50x100 is that
        // size halved, and the red left half becomes the top.
        var b = BitmapUtils.loadRotatedBitmap(jpeg(6));
        assertEquals(List.of(50, 100), List.of(b.getWidth(), b.getHeight()));
        assertTrue(red(b.getPixel(25, 10)) > 200 && blue(b.getPixel(25, 90)) > 200);
        // A file holding text rather than JPEG data must give null.
        assertNull(BitmapUtils.loadRotatedBitmap(file("t.jpg").getPath()));
        var r = new ArrayList<Integer>();
        // Orientations 3, 6 and 8 map to 180, 90 and 270; no tag and a missing file both give 0.
        for (String p : new String[]{jpeg(3), jpeg(6), jpeg(8), jpeg(0), d + "/none"}) r.add(BitmapUtils.readExifRotation(p));
        assertEquals(List.of(180, 90, 270, 0, 0), r);
    }

    // saveBitmapAsPng
    @Test public void saveBitmapAsPng() throws Exception {
        String p = BitmapUtils.saveBitmapAsPng(App.getContext(), Bitmap.createBitmap(7, 5, ARGB_8888), d.getPath());
        File f = new File(p);
        // The file must land directly in the given folder, named IMG_ followed by date, time and
        // five digits.
        assertTrue(p, d.equals(f.getParentFile()) && f.getName().matches("IMG_\\d{8}_\\d{6}_\\d{5}\\.png"));
        // Bytes 1 to 3 of the PNG signature spell PNG; byte 0 is not ASCII.
        assertEquals("PNG", new String(Files.readAllBytes(f.toPath()), 1, 3));
        // The saved file, and nothing else, must be handed to the media scanner.
        assertEquals(Set.of(p), ShadowMediaScannerConnection.getSavedPaths());
    }

    // captureView
    @Test public void captureView() {
        View v = new View(App.getContext());
        v.setBackgroundColor(RED);
        // Layout alone gives the view its 30x20 size; the bottom-right pixel (29,19) checks that
        // the capture covers the whole view.
        v.layout(0, 0, 30, 20);
        var b = BitmapUtils.captureView(v);
        assertEquals(List.of(30, 20, RED), List.of(b.getWidth(), b.getHeight(), b.getPixel(29, 19)));
    }

    // frames at ms, each (second + 1) px wide
    String video(String n, int dur, int... ms) {
        String p = d + "/" + n;
        DataSource ds = DataSource.toDataSource(App.getContext(), Uri.parse(p));
        // A duration is recorded only for a positive dur, so 0 builds a source without one.
        if (dur > 0) ShadowMediaMetadataRetriever.addMetadata(ds, 9, "" + dur);
        // Frame times are registered in microseconds (ms * 1000). A width of second + 1 keeps the
        // width at least 1, and width - 1 gives back the second: 4000 ms makes a frame 5 px wide,
        // which reads back as 4.
        for (int t : ms) ShadowMediaMetadataRetriever.addFrame(ds, t * 1000L, Bitmap.createBitmap(t / 1000 + 1, 1, ARGB_8888));
        return p;
    }

    // extractFrames; no duration gives loadOver alone
    @Test public void extractFrames() throws Exception {
        var cb = new VideoFrameExtractor.FrameCallback() {
            public void loadItemFrame(Bitmap b) { ev.add(b.getWidth() - 1); }
            public void loadOver() { ev.add(-1); }
        };
        VideoFrameExtractor.extractFrames(video("a", 10000, 0, 2000, 4000, 6000, 8000, 10000), 4, cb);
        TestSupport.idleUntil(() -> ev.contains(-1));
        // The expected seconds 2, 4, 6 and 8 for four frames of a 10000 ms video match a spacing
        // of 10000 / (4 + 1) = 2000 ms, without the frames at 0 and at the end, followed by
        // loadOver.
        assertEquals(List.of(2, 4, 6, 8, -1), ev);
        // Clearing the list lets the second run's events be checked on their own.
        ev.clear();
        VideoFrameExtractor.extractFrames(video("b", 0, 2000), 4, cb);
        TestSupport.idleUntil(() -> ev.contains(-1));
        assertEquals(List.of(-1), ev);
    }

    // extractFramesAtInterval
    @Test public void extractFramesAtInterval() throws Exception {
        VideoFrameExtractor.extractFramesAtInterval(video("a", 6000, 0, 2000, 4000, 6000), 2000, b -> {
            ev.add(b.getWidth() - 1);
            return null;
        });
        // Waits for two frames, then 300 ms more, so a late third frame would still appear in the
        // exact-list check.
        TestSupport.idleUntil(() -> ev.size() > 1);
        Thread.sleep(300);
        // With 2000 ms steps over 6000 ms, only the inner times 2000 and 4000 are expected; 0 and
        // 6000 must not be delivered.
        assertEquals(List.of(2, 4), ev);
    }

    int audioTrack(String p, MediaFormat... f) throws Exception {
        for (MediaFormat m : f) ShadowMediaExtractor.addTrack(DataSource.toDataSource(p), m, new byte[0]);
        var e = new MediaExtractor();
        e.setDataSource(p);
        return VideoFrameExtractor.findAudioTrack(e);
    }

    // findAudioTrack
    @Test public void findAudioTrack() throws Exception {
        var v = MediaFormat.createVideoFormat("video/avc", 160, 120);
        var a = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        // The format without a MIME type and the video track are passed over, and the first of the
        // two audio tracks wins at index 2. Distinct paths keep the two cases' registered tracks
        // apart.
        assertEquals(2, audioTrack("/a", new MediaFormat(), v, a, a));
        // With no audio track, the result is -1.
        assertEquals(-1, audioTrack("/b", v));
    }

    // getColors
    @Test public void colors() {
        var c = new ArrayList<Integer>();
        for (String h : ("000000 FFFFFF 333333 666666 999999 DDAEA4 C67670 B5607D B83B5D D6447D D64431 B7574C 7F3728 B66233"
                + " D59D65 F6E668 F4E4B4 74BD4E 7EC681 4B6B77 6CB0F1 2E51EC 0000EA 4E13EA").split(" ")) c.add(parseColor("#" + h));
        // List equality checks the order of all 24 colors as well as their values.
        assertEquals(c, PaletteData.getColors());
    }

    // getGradientColors: index step * 9 + pair
    @Test public void gradientColors() {
        var g = PaletteData.getGradientColors();
        // 90 entries are 10 steps times 9 pairs.
        assertEquals(90, g.size());
        // Index 1 (step 0, pair 1) is the pair's start color. Index 10 = 1 * 9 + 1 is step 1 of
        // pair 1, 1/9 of the way toward its end color. Index 89 = 9 * 9 + 8 is the last step of
        // the last pair.
        assertEquals(List.of(WHITE, parseColor("#F2D4D4"), QMUIColorHelper.computeColor(parseColor("#F2D4D4"), parseColor("#F20909"), 1 / 9f),
                parseColor("#EA09F2")), List.of(g.get(0), g.get(1), g.get(10), g.get(89)));
    }

    // getTypeModels
    @Test public void typeModels() {
        var t = new ArrayList<>();
        // Type and icon are flattened pairwise, so both the order and the pairing are checked.
        for (TypeModel m : PaletteData.getTypeModels()) t.addAll(List.of(m.type, m.icon));
        assertEquals(List.of("科幻", R.mipmap.tab3_menu0, "爱情", R.mipmap.tab3_menu1, "恐怖", R.mipmap.tab3_menu2,
                "犯罪", R.mipmap.tab3_menu3, "古装", R.mipmap.tab3_menu4, "家庭", R.mipmap.tab3_menu5), t);
    }
}
