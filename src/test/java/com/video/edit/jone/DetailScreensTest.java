/*
 * Checks the detail screens reached from the main tabs and what they show. A tap on a tab row or
 * button starts an activity; open takes that intent from MainActivity's queue and builds the
 * target activity with it. text reads either a top bar title or a TextView. setUp launches a fresh
 * MainActivity before each test.
 */
package com.video.edit.jone;

import static com.video.edit.jone.MainTabsTest.*;
import static com.video.edit.jone.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.edit.jone.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    MainActivity a;

    @Before public void setUp() { a = launch(); }

    <T extends Activity> T open(Class<T> c) { return Robolectric.buildActivity(c, next(a, c)).setup().get(); }

    static String text(Activity d, int id) {
        View v = d.findViewById(id);
        // Top bars keep their title inside the QMUI top bar. Any other id must be a TextView, or
        // the cast throws. The string concatenation turns a null text into "null".
        return "" + (v instanceof QMUITopBarLayout ? ((QMUITopBarLayout) v).getTopBar().getTitle() : ((TextView) v).getText());
    }

    @Test // a Home movie row opens its detail: own title, story, content, facts, placeholder poster
    public void homeRow() throws Exception {
        View v = tab(a, 0);
        idleUntil(() -> count(v, R.id.list2) > 0);
        // Position 3 is the fourth movie, hence 电影004 below.
        tapRow(v.findViewById(R.id.list2), 3);
        ArticleDetailActivity d = open(ArticleDetailActivity.class);
        assertEquals("电影004", text(d, R.id.topbar));
        assertEquals("电影004讲述了一段关于科幻的故事。", text(d, R.id.des));
        assertEquals("电影004的详细介绍：剧情紧凑，人物鲜明，值得一看。", text(d, R.id.content));
        has(text(d, R.id.info), "9.1", "科幻/犯罪", "中国大陆", "赵敏", "周杰、林青");
        assertNotNull(((ImageView) d.findViewById(R.id.img)).getDrawable());
    }

    @Test // issue 4 job 3 + this: the articles list; one opens with its own title, des and content
    public void article() {
        View v = tab(a, 1);
        assertEquals(List.of("手机剪辑入门", "如何给视频加水印", "滤镜怎么选", "边框让画面更精致", "拍摄时的光线技巧", "短视频的节奏"), col(v, R.id.list, R.id.name));
        tapRow(v.findViewById(R.id.list), 2);
        ArticleDetailActivity1 d = open(ArticleDetailActivity1.class);
        // Title and summary are joined, so one assertion checks both.
        assertEquals("滤镜怎么选不同场景用不同色调", text(d, R.id.topbar) + text(d, R.id.des));
        assertEquals("风景适合鲜艳的色彩，人像适合柔和的色调，老照片风格可以试试怀旧滤镜。一段视频最好只用一种滤镜。", text(d, R.id.content));
        // Articles hide the facts view that the movie detail in homeRow fills.
        assertEquals(View.GONE, d.findViewById(R.id.info).getVisibility());
    }

    @Test // with storage permission the videos list at once (issue 4 job 5); a tap plays it, named, with controls
    public void player() throws Exception {
        media();
        // Granting before the tab opens lets the list load with no request step. The provider
        // registered by media() supplies two rows, and row 1 is b.mp4.
        shadowOf(a.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        View v = tab(a, 3);
        assertNotEquals(View.VISIBLE, v.findViewById(R.id.empty_view).getVisibility());
        idleUntil(() -> count(v, R.id.list) == 2);
        tapRow(v.findViewById(R.id.list), 1);
        SimplePlayer d = open(SimplePlayer.class);
        assertEquals("b.mp4", text(d, R.id.topbar));
        VideoView vv = d.findViewById(R.id.video_view);
        assertEquals("/sdcard/DCIM/b.mp4", shadowOf(vv).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(vv).getCurrentVideoState());
        // A non-null private field shows that a media controller was attached to the player.
        assertNotNull(ReflectionHelpers.getField(vv, "mMediaController"));
    }

    @Test // feedback: empty text refused with a toast; typed text handed to a share chooser, screen closes
    public void feedback() {
        click(tab(a, 4).findViewById(R.id.feedback));
        FeedbackActivity d = open(FeedbackActivity.class);
        EditText t = d.findViewById(R.id.et_content);
        // Text made only of spaces must be refused like empty text.
        t.setText("  ");
        click(d.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
        assertFalse(d.isFinishing());
        t.setText("导出太慢");
        click(d.findViewById(R.id.btn_submit));
        // The chooser carries the actual send intent in EXTRA_INTENT. The three strings are joined
        // so one assertion compares the outer action, the inner action and the text.
        Intent c = shadowOf(d).getNextStartedActivity(), s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND + "导出太慢", c.getAction() + s.getAction() + s.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(d.isFinishing());
    }

    @Test // 隐私政策 and 用户协议 open their own, different texts
    public void privacy() {
        View v = tab(a, 4);
        String[] got = new String[2];
        // Each pair holds the settings row to tap and the string resource its screen must show.
        int[][] k = {{R.id.layoutPrivacy, R.string.privacy_policy}, {R.id.policy, R.string.user_agreement}};
        for (int i = 0; i < 2; i++) {
            click(v.findViewById(k[i][0]));
            // Each pass takes the next started activity, which is the one this pass's click
            // started.
            PrivacyActivity d = open(PrivacyActivity.class);
            got[i] = text(d, R.id.tv_content);
            // The screen's title must equal the tapped row's own label.
            assertEquals(text(a, k[i][0]) + a.getString(k[i][1]), text(d, R.id.topbar) + got[i]);
        }
        assertNotEquals(got[0], got[1]);
    }
}
