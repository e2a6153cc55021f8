/*
 * Drives the video function screens end to end under Robolectric with native graphics. Each test
 * gets a fresh source video in a temporary folder, works the screen's lists and sliders, and
 * presses the 导出 button. It then reads frames of the file written to the app's video folder back
 * as raw pixels. Screens are started either straight from an intent (open, start) or through the
 * main screen's pick flow (launch), and done waits for the screen to close and finds the single
 * output. The index arithmetic treats frames as three bytes per pixel, 160 pixels per row.
 */
package com.video.edit.jone;

import static com.video.edit.jone.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.location.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.activity.MainActivity;
import com.video.edit.jone.activity.function.*;
import com.video.edit.jone.adapter.*;
import com.video.edit.jone.entity.WatermarkLocationModel;
import com.video.edit.jone.util.PaletteData;
import com.video.edit.jone.view.FrameView;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionScreensTest {
    /**
     * Gives each test a new folder, so each source video and bad file start clean.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    App app = App.getContext();
    String src;

    @Before public void setUp() throws Exception {
        src = makeVideo(tmp.getRoot(), "src.mov", 6);
    }

    @Test // issue 6 job 1: filter list, tip without a filter, grey export
    public void filterExport() throws Exception {
        FilterActivity a = open(FilterActivity.class, src);
        RecyclerView r = a.findViewById(R.id.recycler_filter);
        lay(r);
        assertEquals(List.of("无", "黑白", "怀旧", "反色", "模糊"), texts(r));
        // vs joins visibility codes, where 0 is VISIBLE, 4 INVISIBLE and 8 GONE. So "04" means
        // only the first filter shows its mark.
        assertEquals("04", vs(item(r, 0, R.id.v_item), item(r, 1, R.id.v_item)));
        export(a);
        assertTrue(dialogTexts().contains("未使用滤镜，无需导出"));
        // An empty suffix matches every VID_ file, so this proves there is no output at all.
        assertEquals(0, vids("").length);
        tapRow(r, 1);
        export(a);
        byte[] f = frame(done(a, ".mp4"), 1, 160, 120);
        // A grey pixel has equal channels. For every pixel, |r−g| + |g−b| must stay under 12.
        for (int i = 0; i < f.length; i += 3) assertTrue(Math.abs(u(f, i) - u(f, i + 1)) + Math.abs(u(f, i + 1) - u(f, i + 2)) < 12);
    }

    @Test // issues 6, 7: a source ffmpeg cannot read ends in the error dialog, the screen stays
    public void badSource() throws Exception {
        // newFile creates an empty file.
        String bad = tmp.newFile("bad.mov").getPath();
        FilterActivity a = open(FilterActivity.class, bad);
        // Row 3 picks a real filter; with row 0 the export would stop at the no-filter tip
        // instead.
        tapRow(a.findViewById(R.id.recycler_filter), 3);
        export(a);
        idleUntil(() -> dialogTexts().contains("渲染滤镜失败，视频有误或格式不支持！"));
        feed(bad, 160, 120, 6000);
        CutActivity c = open(CutActivity.class, bad);
        ((SeekBar) c.findViewById(R.id.sb_start)).setProgress(1000);
        export(c);
        idleUntil(() -> dialogTexts().contains("确定"));
        assertFalse(a.isFinishing() || c.isFinishing());
        assertEquals(0, vids("").length);
    }

    @Test // issue 6 job 2: colour, frame, slider, export with the border over every frame
    public void frameExport() throws Exception {
        FrameActivity a = open(FrameActivity.class, src);
        FrameView fv = a.findViewById(R.id.frame_view);
        RecyclerView rc = a.findViewById(R.id.recycler_color), rf = a.findViewById(R.id.recycler_frame);
        View adj = a.findViewById(R.id.fl_adjust);
        // x is 3/20 of the shorter side in integer maths, e.g. 600 / 20 * 3 = 90. Pixels at x are
        // clear under the default border and lie inside the border only after the slider moves.
        int w = fv.getWidth(), h = fv.getHeight(), x = Math.min(w, h) / 20 * 3;
        assertEquals(w * 3 / 4, h, 1);
        a.findViewById(R.id.rb_frame_icon).performClick();
        // In frame mode the colours are GONE, the frames VISIBLE and the slider GONE.
        assertEquals("808", vs(rc, rf, adj));
        tapRow(rf, 0);
        // Picking a frame clears the colour choice, and picking a colour later clears the frame
        // choice the same way.
        assertEquals(-1, ((ColorFilterAdapter) rc.getAdapter()).getSelectedPosition());
        Bitmap b = draw(fv), e = frameImage(R.mipmap.ic_frame_b01, w, h);
        // The corner must match the picture scaled to the same size, and the middle must stay
        // transparent.
        assertEquals(List.of(e.getPixel(2, 2), 0), List.of(b.getPixel(2, 2), b.getPixel(w / 2, h / 2)));
        a.findViewById(R.id.rb_frame_color).performClick();
        assertEquals("088", vs(rc, rf, adj));
        tapRow(rc, 12);
        int c = ((ColorFilterAdapter) rc.getAdapter()).getItem(12);
        assertEquals(-1, ((FrameAdapter) rf.getAdapter()).getSelectedPosition());
        b = draw(fv);
        // Column 2 is inside the default border, while column x is still outside it.
        assertEquals(List.of(c, 0, 0), List.of(b.getPixel(2, h / 2), b.getPixel(x, h / 2), b.getPixel(w / 2, h / 2)));
        a.findViewById(R.id.rb_frame_adjust).performClick();
        assertEquals("880", vs(rc, rf, adj));
        ((SeekBar) a.findViewById(R.id.sb_adjust)).setProgress(30);
        b = draw(fv);
        assertEquals(List.of(c, 0), List.of(b.getPixel(x, h / 2), b.getPixel(w / 2, h / 2)));
        export(a);
        byte[] f = frame(done(a, ".mov"), 1, 160, 120);
        // The image folder must hold exactly one PNG of 160×120, with the colour at its corner and
        // a transparent centre.
        File[] png = new File(app.getImageDir()).listFiles();
        byte[] p = Files.readAllBytes(png[0].toPath()), s = frame(src, 1, 160, 120);
        b = BitmapFactory.decodeByteArray(p, 0, p.length);
        assertEquals(List.of(1, 160, 120, c, 0), List.of(png.length, b.getWidth(), b.getHeight(), b.getPixel(1, 1), b.getPixel(80, 60)));
        // i is pixel (3, 3): (3 × 160 + 3) × 3 = 1449. m is the centre pixel (80, 60), at (60 ×
        // 160 + 80) × 3.
        int i = 3 * 160 * 3 + 9, m = (60 * 160 + 80) * 3;
        // At the border, the channel differences from the chosen colour must sum to under 40.
        assertTrue(Math.abs(Color.red(c) - u(f, i)) + Math.abs(Color.green(c) - u(f, i + 1)) + Math.abs(Color.blue(c) - u(f, i + 2)) < 40);
        // The centre's channel sum must stay within 30 of the source, so the middle is not
        // covered.
        assertEquals(u(s, m) + u(s, m + 1) + u(s, m + 2), u(f, m) + u(f, m + 1) + u(f, m + 2), 30);
    }

    @Test // issue 6: FrameView's border rule
    public void frameViewBorder() {
        FrameView v = new FrameView(app);
        v.layout(0, 0, 200, 100);
        // The default rate on a 200×100 view gives 0.10 × 100 / 2 = 5 px.
        edges(draw(v), Color.WHITE, 5);
        v.setBgColor(Color.RED);
        v.setBorderRate(0.4f);
        // Rate 0.4 gives 0.4 × 100 / 2 = 20 px.
        edges(draw(v), Color.RED, 20);
        v.setBgRes(R.mipmap.ic_frame_b01);
        Bitmap e = frameImage(R.mipmap.ic_frame_b01, 200, 100), b = draw(v);
        assertEquals(List.of(e.getPixel(3, 3), e.getPixel(190, 90), 0), List.of(b.getPixel(3, 3), b.getPixel(190, 90), b.getPixel(100, 50)));
        // setBgColor drops the picture, so the plain colour returns.
        v.setBgColor(Color.BLUE);
        edges(draw(v), Color.BLUE, 20);
    }

    @Test // issue 7: from the launcher, the strip, 1 s to 3 s of a 6-s video exported
    public void cutSpan() throws Exception {
        DataSource ds = DataSource.toDataSource(app, Uri.parse(src));
        // Adds eight frames 666000 µs apart, from 0.666 s up to 5.328 s. The strip must then show
        // one view per frame.
        for (int i = 1; i <= 8; i++) ShadowMediaMetadataRetriever.addFrame(ds, i * 666000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        CutActivity a = launch(R.id.menu0, CutActivity.class);
        LinearLayout fr = a.findViewById(R.id.ll_frames);
        idleUntil(() -> fr.getChildCount() == 8);
        SeekBar s = a.findViewById(R.id.sb_start), e = a.findViewById(R.id.sb_end);
        e.setProgress(3000);
        // The start is held below the end: 5000 ends as 2900, which is 100 short of the end at
        // 3000.
        s.setProgress(5000);
        assertEquals(2900, s.getProgress());
        s.setProgress(1000);
        // Progress is in milliseconds, so 1000 shows as 00:01.0. Both labels share tv_start's
        // parent, so reading that parent gets them both.
        assertEquals(List.of("00:01.0", "00:03.0"), texts((View) a.findViewById(R.id.tv_start).getParent()));
        export(a);
        String o = done(a, ".mov");
        // A cut from 1 s to 3 s lasts 2 s, checked to within 0.2 s.
        assertEquals(2, duration(o), 0.2);
        byte[] f = frame(o, 0, 160, 120);
        long d = diff(f, frame(src, 1, 160, 120));
        // The first output frame must be closer to the source at 1 s than to the source at 0.9 s
        // or 1.1 s.
        assertTrue(d < diff(f, frame(src, 0.9, 160, 120)) && d < diff(f, frame(src, 1.1, 160, 120)));
    }

    @Test // issue 7: 导出 without a change shows the tip and writes nothing; back closes
    public void cutUntouched() throws Exception {
        CutActivity a = launch(R.id.menu0, CutActivity.class);
        export(a);
        assertTrue(dialogTexts().contains("未剪辑，无需导出"));
        assertEquals(0, vids("").length);
        a.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test // issue 8: from the launcher; styles, colour, typeface, tip and export
    public void watermarkExport() throws Exception {
        // Waits if the minute is about to change, so the screen's time texts and now() agree.
        sameMinute();
        WatermarkActivity a = launch(R.id.menu1, WatermarkActivity.class);
        RecyclerView st = a.findViewById(R.id.recycler_watermark), co = a.findViewById(R.id.recycler_color), ty = a.findViewById(R.id.recycler_typeface);
        FrameLayout layer = a.findViewById(R.id.fl_watermark);
        lay(st);
        // The 9000 px layout binds all eight styles at once.
        assertEquals(8, st.getChildCount());
        assertTrue(texts(st).containsAll(List.of(now("HH:mm"), now("yyyy.MM.dd"), now("EEEE"))));
        export(a);
        assertTrue(dialogTexts().contains("未添加水印，无需导出"));
        tapRow(st, 7);
        // Two picks leave only one mark, because the second replaces the first.
        tapRow(st, 3);
        assertEquals(1, layer.getChildCount());
        assertEquals(texts(st.findViewHolderForAdapterPosition(3).itemView), texts(layer));
        tapRow(co, 10);
        tapRow(ty, 1);
        // With 0 for VISIBLE and 4 for INVISIBLE, colour 10 and typeface 1 are marked and the
        // first item of each list is not.
        assertEquals("0404", vs(item(co, 10, R.id.iv_item1), item(co, 0, R.id.iv_item1), item(ty, 1, R.id.v_item), item(ty, 0, R.id.v_item)));
        View mk = layer.getChildAt(0);
        TextView t = (TextView) ((ViewGroup) mk).getChildAt(0);
        assertEquals((int) PaletteData.getColors().get(10), t.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, t.getTypeface());
        assertEquals(layer.getWidth() * 3 / 4, layer.getHeight(), 1);
        export(a);
        byte[] f = frame(done(a, ".mov"), 1, 160, 120), s = frame(src, 1, 160, 120);
        // b converts the mark's bottom from layer pixels into 160-wide frame rows, plus 4 rows.
        // For example, a bottom of 200 in an 800 px layer gives 200 × 160 / 800 + 4 = 44.
        int in = 0, far = 0, b = (int) (mk.getBottom() * 160f / layer.getWidth()) + 4;
        for (int p = 0; p < f.length; p++) {
            int d = Math.abs(u(f, p) - u(s, p));
            // p / 480 is the frame row, since each row is 160 pixels × 3 bytes. Above b only the
            // largest change is kept; below b all changes are summed.
            if (p / 480 < b) in = Math.max(in, d); else far += d;
        }
        // The area near the mark must change strongly, while the rest changes by under 4 per byte
        // on average.
        assertTrue(in > 60 && far / (f.length - b * 480) < 4);
    }

    @Test // issue 8: the adapter's time styles, with a known location
    public void watermarkAdapterStyles() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Sets a gps fix with time 1. Only coordinates are set, so the place texts show 未知.
        lm().setLastKnownLocation("gps", at(31.23041, 121.47372, 1));
        sameMinute();
        RecyclerView r = new RecyclerView(app);
        r.setLayoutManager(new LinearLayoutManager(app));
        r.setAdapter(new WatermarkAdapter());
        lay(r);
        String hm = now("HH:mm"), d = now("dd");
        assertEquals(List.of("打卡"), row(r, 0));
        // Coordinates are shown with four decimals, so 31.23041 appears as 31.2304.
        assertTrue(row(r, 1).containsAll(List.of("31.2304", "121.4737")));
        assertEquals(List.of("未知"), row(r, 2));
        assertEquals(List.of(hm, now("yyyy.MM.dd")), row(r, 3));
        assertEquals(List.of(now("MM"), now("yyyy"), d), row(r, 4));
        assertEquals(List.of("未知", now("yyyy-MM-dd"), hm), row(r, 5));
        assertEquals(List.of(d, now("EEEE")), row(r, 6));
        assertEquals(List.of("未知", now("yyyy.MM.dd EEEE")), row(r, 7));
    }

    @Test // issue 17: a closed watermark screen stops the styles' minute refresh
    public void watermarkTickStops() {
        // Built directly rather than through start, which keeps the controller so that destroy can
        // be called.
        var c = Robolectric.buildActivity(WatermarkActivity.class, new Intent(app, WatermarkActivity.class).putExtra(BaseFunctionActivity.EXTRA_VIDEO_PATH, src)).setup();
        // A one-element array lets the anonymous observer count, because captured locals must be
        // effectively final.
        int[] n = {0};
        ((RecyclerView) c.get().findViewById(R.id.recycler_watermark)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int p, int k) { n[0]++; }
        });
        c.destroy();
        // Moves the main looper 61 s ahead, past a full minute.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, n[0]);
    }

    @Test // issue 8: the location model's fallbacks and the newest fix
    public void locationFallbacks() {
        List<String> none = List.of("未知", "未知", "未知", "未知");
        // Without a location permission the fix is ignored.
        lm().setLastKnownLocation("gps", at(1, 2, 100));
        assertEquals(none, loc());
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // Coarse permission is enough to read the gps fix.
        assertEquals(List.of("1.0000", "2.0000", "未知", "未知"), loc());
        lm().setProviderEnabled("network", true);
        lm().setLastKnownLocation("network", at(3, 4, 200));
        // With two fixes, the one with time 200 beats the one with time 100.
        assertEquals(List.of("3.0000", "4.0000", "未知", "未知"), loc());
        lm().setLastKnownLocation("gps", null);
        lm().setLastKnownLocation("network", null);
        assertEquals(none, loc());
    }

    <T extends Activity> T open(Class<T> c, String p) {
        return start(c, new Intent(app, c).putExtra(BaseFunctionActivity.EXTRA_VIDEO_PATH, p));
    }

    <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Runs posted work, then requires the function container to be visible on every screen
        // opened this way.
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_fun_container).getVisibility());
        return a;
    }

    <T extends Activity> T launch(int menu, Class<T> c) {
        MainActivity m = Robolectric.setupActivity(MainActivity.class);
        m.findViewById(menu).performClick();
        idle();
        ShadowActivity s = shadowOf(m);
        // Answers the pick request with src as a file Uri.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(src))));
        idle();
        Intent i = s.getNextStartedActivity();
        // The picked video must lead to the screen the test expects for that menu.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    void idle() {
        // Runs only the tasks that are due now; delayed tasks stay queued.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    void export(Activity a) {
        ArrayList<View> l = new ArrayList<>();
        // Matches views whose text contains 导出, ignoring case, and presses the first match.
        a.getWindow().getDecorView().findViewsWithText(l, "导出", View.FIND_VIEWS_WITH_TEXT);
        l.get(0).performClick();
        idle();
    }

    // Closed with the toast; the one output is handed to the media scanner
    String done(Activity a, String ext) throws Exception {
        idleUntil(a::isFinishing);
        assertEquals("导出成功~", ShadowToast.getTextOfLatestToast());
        String[] o = vids(ext);
        assertEquals(1, o.length);
        // The path is the video folder plus the file name, the same form the media scanner
        // received.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(app.getVideoDir() + "/" + o[0]));
        return app.getVideoDir() + "/" + o[0];
    }

    String[] vids(String ext) {
        // An empty ext accepts every output that starts with VID_.
        return new File(app.getVideoDir()).list((d, n) -> n.startsWith("VID_") && n.endsWith(ext));
    }

    int u(byte[] f, int i) {
        // Java bytes are signed, so masking turns -1 into 255.
        return f[i] & 255;
    }

    long diff(byte[] a, byte[] b) {
        long d = 0;
        // Sums the byte differences over a's length, so b must be at least as long as a.
        for (int i = 0; i < a.length; i++) d += Math.abs(u(a, i) - u(b, i));
        return d;
    }

    void lay(RecyclerView r) {
        // 9000 px each way is large enough for these lists to bind every row at once.
        int s = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY);
        r.measure(s, s);
        r.layout(0, 0, 9000, 9000);
    }

    View item(RecyclerView r, int i, int id) {
        lay(r);
        return r.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    String vs(View... v) {
        String s = "";
        // Each visibility constant is a single digit (0, 4 or 8), so the string has one digit per
        // view.
        for (View x : v) s += x.getVisibility();
        return s;
    }

    List<String> row(RecyclerView r, int i) {
        return texts(r.findViewHolderForAdapterPosition(i).itemView);
    }

    // Keeps the clock texts and the expected ones in one minute
    void sameMinute() throws Exception {
        while (Calendar.getInstance().get(Calendar.SECOND) > 45) Thread.sleep(200);
    }

    String now(String p) {
        // Uses the same locale as DateUtils.formatDate, so EEEE yields Chinese weekday words.
        return new SimpleDateFormat(p, Locale.CHINA).format(new Date());
    }

    Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    Bitmap frameImage(int id, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Draws the resource stretched to w × h, the same bounds FrameView gives its picture, so
        // the pixels here are the expected ones.
        Drawable d = app.getDrawable(id);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }

    // Border of e px on each edge in colour c, clear inside
    void edges(Bitmap b, int c, int e) {
        int w = b.getWidth(), h = b.getHeight();
        // For e = 5 on a 200-wide view, column 4 is coloured and column 5 clear on the left. On
        // the right, column 195 is coloured and 194 clear, because the clear rectangle runs from e
        // up to, but not including, w − e. Rows are checked the same way, and the centre last.
        assertEquals(List.of(c, 0, c, 0, c, 0, c, 0, 0), List.of(b.getPixel(e - 1, h / 2), b.getPixel(e, h / 2), b.getPixel(w - e, h / 2),
                b.getPixel(w - e - 1, h / 2), b.getPixel(w / 2, e - 1), b.getPixel(w / 2, e), b.getPixel(w / 2, h - e), b.getPixel(w / 2, h - e - 1), b.getPixel(w / 2, h / 2)));
    }

    ShadowLocationManager lm() {
        return shadowOf((LocationManager) app.getSystemService(App.LOCATION_SERVICE));
    }

    Location at(double lat, double lon, long t) {
        // The provider name is always gps here; setLastKnownLocation decides which slot the fix
        // fills.
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(t);
        return l;
    }

    List<String> loc() {
        WatermarkLocationModel m = new WatermarkLocationModel();
        // Returns latitude, longitude, province and city, in the order the lists in
        // locationFallbacks expect.
        return List.of(m.getLatitude(), m.getLongitude(), m.getProvince(), m.getCity());
    }
}
