/*
 * Tests the main screen's five tabs and holds static helpers that DetailScreensTest also imports.
 * launch builds MainActivity, tab taps a bottom radio button and returns that tab's fragment view,
 * and row forces a list to lay out so positions can be read. next takes the next started intent
 * and checks its target. The Media provider, registered by media(), answers every query with two
 * fixed video files.
 */
package com.video.edit.jone;

import static com.video.edit.jone.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.ProviderInfo;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.activity.*;
import com.video.edit.jone.activity.function.*;
import com.video.edit.jone.adapter.HomeFirstAdapter;
import com.video.edit.jone.common.SettingsPrefs;
import com.video.edit.jone.entity.DataModel;
import com.video.edit.jone.fragment.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    MainActivity a;

    @Before public void setUp() { a = launch(); }

    static MainActivity launch() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    /**
     * Running the looper after the click lets work posted by the tap finish before the caller
     * reads any views.
     */
    static void click(View v) { v.performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    // taps bottom tab i, returns its fragment's view
    static View tab(MainActivity a, int i) {
        click(((RadioGroup) a.findViewById(R.id.rg_tab)).getChildAt(i));
        // Fragments are found by the tags "tab0" to "tab4"; requireView throws if the fragment has
        // no view.
        return a.getSupportFragmentManager().findFragmentByTag("tab" + i).requireView();
    }

    static Intent next(Activity a, Class<?> c) {
        // Consumes the intent, so each started activity can be taken only once.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static View row(View root, int list, int i) {
        RecyclerView l = root.findViewById(list);
        // 1 << 30 is MeasureSpec.EXACTLY, so the list is forced to 1080×20000, tall enough to bind
        // the rows these tests read.
        l.measure(1080 | 1 << 30, 20000 | 1 << 30);
        l.layout(0, 0, 1080, 20000);
        // A negative position returns the list itself, so all its children's texts can be read at
        // once.
        return i < 0 ? l : l.findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(View root, int list) { return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount(); }

    static List<String> col(View root, int list, int id) {
        List<String> s = new ArrayList<>();
        for (int i = 0; i < count(root, list); i++) s.add(((TextView) row(root, list, i).findViewById(id)).getText().toString());
        return s;
    }

    static List<String> seq(String f, int from, int to) {
        List<String> s = new ArrayList<>();
        // Both ends are inclusive, so seq("电视剧%02d", 1, 10) gives 电视剧01 through 电视剧10.
        for (int i = from; i <= to; i++) s.add(String.format(f, i));
        return s;
    }

    static void has(String s, String... parts) { for (String p : parts) assertTrue(p + " in " + s, s.contains(p)); }

    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores every argument and returns the same two rows, each with a path and a display
         * name.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_display_name"});
            c.addRow(new Object[]{"/sdcard/DCIM/a.mp4", "a.mp4"});
            c.addRow(new Object[]{"/sdcard/DCIM/b.mp4", "b.mp4"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static void media() {
        ProviderInfo pi = new ProviderInfo();
        pi.authority = "media";
        // Registering under the "media" authority, which MediaStore uses, makes MediaStore queries
        // reach this provider.
        Robolectric.buildContentProvider(Media.class).create(pi);
    }

    @Test // job 1: App, http client, folders; launcher shows Home; each tab tap shows its fragment
    public void start() {
        assertSame(a.getApplication(), App.getContext());
        assertEquals(10000, rxhttp.wrapper.param.RxHttp.getOkHttpClient().connectTimeoutMillis());
        assertTrue(new File(App.getContext().getVideoDir()).isDirectory() && new File(App.getContext().getImageDir()).isDirectory());
        assertEquals(List.of("首页", "资讯", "影视", "视频", "我的"), texts(a.findViewById(R.id.rg_tab)));
        Fragment h = a.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(h instanceof HomeFrament && h.isVisible());
        Class<?>[] cs = {HomeFrament.class, Tab2Fragment.class, Tab3Fragment.class, Tab4Fragment.class, SettingFragment.class};
        // Visits the tabs from last to first and checks all five tags each time. Only the tapped
        // tab may be visible, and a tab not opened yet may have no fragment.
        for (int i = 4; i >= 0; i--) {
            tab(a, i);
            for (int j = 0; j < 5; j++) {
                Fragment f = a.getSupportFragmentManager().findFragmentByTag("tab" + j);
                assertTrue(i != j ? f == null || !f.isVisible() : cs[i].isInstance(f) && f.isVisible());
            }
        }
        // Home is still the first instance after the loop, so tab fragments are kept rather than
        // rebuilt.
        assertSame(h, a.getSupportFragmentManager().findFragmentByTag("tab0"));
    }

    @Test // job 2: seven dates, paged TV/movie rows, TV row opens detail, menu0/menu1 pick a video
    public void home() throws Exception {
        View v = tab(a, 0);
        RecyclerView tv = v.findViewById(R.id.list1);
        idleUntil(() -> tv.getAdapter().getItemCount() > 0);
        List<String> d = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate t = LocalDate.now().plusDays(i);
            // DayOfWeek numbers Monday 1 to Sunday 7, so value − 1 picks the matching character.
            d.add("周" + "一二三四五六日".charAt(t.getDayOfWeek().getValue() - 1));
            d.add(String.format("%02d", t.getDayOfMonth()));
        }
        assertEquals(d, texts(row(v, R.id.date_list, -1)));
        assertEquals(seq("电视剧%02d", 1, 10), col(v, R.id.list1, R.id.title));
        assertEquals(seq("电影%03d", 1, 40), col(v, R.id.list2, R.id.title));
        // Date 1 shows the next page: TV rows 11–20 and movies 41–80, so there are ten TV rows and
        // forty movies per date.
        tapRow(v.findViewById(R.id.date_list), 1);
        idleUntil(() -> "电视剧11".equals(((HomeFirstAdapter) tv.getAdapter()).getItem(0).title));
        assertTrue(row(v, R.id.date_list, 1).isSelected() && !row(v, R.id.date_list, 0).isSelected());
        assertEquals(seq("电视剧%02d", 11, 20), col(v, R.id.list1, R.id.title));
        assertEquals(seq("电影%03d", 41, 80), col(v, R.id.list2, R.id.title));
        tapRow(tv, 2);
        // Row 2 of the second page is 电视剧13, passed as the serializable "data" extra.
        assertEquals("电视剧13", ((DataModel) next(a, ArticleDetailActivity.class).getSerializableExtra("data")).title);
        String f = tmp.newFile("a.mp4").getPath();
        pick(v, R.id.menu0, Activity.RESULT_CANCELED, f);
        assertNull(shadowOf(a).getNextStartedActivity());
        pick(v, R.id.menu0, Activity.RESULT_OK, f);
        assertEquals(f, next(a, CutActivity.class).getStringExtra("video_path"));
        pick(v, R.id.menu1, Activity.RESULT_OK, f);
        assertEquals(f, next(a, WatermarkActivity.class).getStringExtra("video_path"));
    }

    void pick(View v, int menu, int code, String f) {
        click(v.findViewById(menu));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK + "video/*", i.getAction() + i.getType());
        shadowOf(a).receiveResult(i, code, new Intent().setData(Uri.fromFile(new File(f))));
    }

    // each movie row as "name stars[*],", * = collected; then the types' covers as 0/1
    static String films(View v) {
        String s = "";
        for (int i = 0; i < count(v, R.id.list); i++) {
            View r = row(v, R.id.list, i);
            int n = 0;
            // n counts the selected stars, from 0 to 3.
            for (int id : new int[]{R.id.iv2, R.id.iv3, R.id.iv4}) n += r.findViewById(id).isSelected() ? 1 : 0;
            s += ((TextView) r.findViewById(R.id.name)).getText() + " " + n + (r.findViewById(R.id.collect).isSelected() ? "*," : ",");
        }
        for (int i = 0; i < 6; i++) s += row(v, R.id.typeList, i).findViewById(R.id.cover).getVisibility() == View.VISIBLE ? 1 : 0;
        return s;
    }

    @Test // job 4: six types, first selected, stars by rating, type switch, collect flip kept, row opens detail
    public void films() {
        View v = tab(a, 2);
        String s = films(v);
        // The 60 rows end with commas, and the trailing cover digits make the 61st piece.
        assertEquals(61, s.split(",").length);
        // For example, "电影054 1," means one star and not collected, and ",100000" means the first
        // type is selected.
        has(s, "电视剧01 0,", "电影038 0,", "电影054 1,", "电影088 1,", "电影028 2,", "电影024 2,", "电视剧21 3,", ",100000");
        tapRow(v.findViewById(R.id.typeList), 2);
        s = films(v);
        assertFalse(s.contains("电视剧01"));
        has(s, "电视剧03 1*,", "电视剧09 2,", "电视剧13 0,", ",001000");
        click(row(v, R.id.list, 0).findViewById(R.id.collect));
        click(row(v, R.id.list, 1).findViewById(R.id.collect));
        has(films(v), "电视剧03 1,", "电视剧09 2*,");
        // A second launch on the same type must still show the flips, so they outlive the
        // activity.
        View w = tab(launch(), 2);
        tapRow(w.findViewById(R.id.typeList), 2);
        has(films(w), "电视剧03 1,", "电视剧09 2*,");
        tapRow(v.findViewById(R.id.list), 1);
        DataModel m = (DataModel) next(a, ArticleDetailActivity.class).getSerializableExtra("data");
        assertEquals("电视剧09" + 1, m.title + m.collect);
    }

    @Test // job 5 without permission: 去授权 asks; denied, nothing; granted, the videos list (with it: DetailScreensTest.player)
    public void videos() throws Exception {
        media();
        View v = tab(a, 3), e = v.findViewById(R.id.empty_view);
        // -1 and 0 are PackageManager's denied and granted codes, so the loop tries a refusal
        // first and then a grant.
        for (int g : new int[]{-1, 0}) {
            ArrayList<View> go = new ArrayList<>();
            e.findViewsWithText(go, "去授权", View.FIND_VIEWS_WITH_TEXT);
            click(go.get(0));
            assertEquals("获取本地视频进行播放", ShadowToast.getTextOfLatestToast());
            Intent r = shadowOf(a).getNextStartedActivity();
            // These are the extra keys under which Android's permission request intent keeps the
            // requested names and the results.
            String k = "android.content.pm.extra.REQUEST_PERMISSIONS_", p[] = r.getStringArrayExtra(k + "NAMES");
            assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, p);
            if (g == 0) shadowOf(a.getApplication()).grantPermissions(p);
            shadowOf(a).receiveResult(r, -1, new Intent().putExtra(k + "NAMES", p).putExtra(k + "RESULTS", new int[]{g}));
            // The empty view must show after the refusal and hide after the grant.
            idleUntil(() -> (e.getVisibility() == View.VISIBLE) == (g != 0));
        }
        idleUntil(() -> count(v, R.id.list) == 2);
        assertEquals(List.of("a.mp4", "b.mp4"), col(v, R.id.list, R.id.name));
    }

    static int icon(ImageView i) { return shadowOf(i.getDrawable()).getCreatedFromResId(); }

    @Test // job 6: the switch shows the stored flag and flips it with a toast (screens: DetailScreensTest)
    public void settings() {
        ImageView sw = tab(a, 4).findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, sw.getVisibility());
        assertEquals(R.mipmap.icon_set_notice_open, icon(sw));
        click(sw);
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        // The flag is stored, and the fresh MainActivity below must read it back.
        assertFalse(SettingsPrefs.isRecommendEnabled());
        assertEquals(R.mipmap.icon_set_notice_close, icon(sw));
        sw = tab(launch(), 4).findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, icon(sw));
        click(sw);
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(SettingsPrefs.isRecommendEnabled());
        assertEquals(R.mipmap.icon_set_notice_open, icon(sw));
    }
}
