/*
 * Robolectric tests for the list adapters and the grid spacing decoration. Each test puts an
 * adapter on the one RecyclerView and forces a 1080×2000 layout. It then reads views by adapter
 * position to see which rows carry the selection mark or what decoration offsets they got.
 */
package com.video.edit.jone;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.*;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.adapter.*;
import com.video.edit.jone.decoration.GridSpacingDecoration;
import com.video.edit.jone.entity.JigsawModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.*;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh list and a
     * linear layout manager.
     */
    RecyclerView rv = new RecyclerView(App.getContext());
    { rv.setLayoutManager(new LinearLayoutManager(App.getContext())); }

    void lay() {
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(2000, EXACTLY));
        rv.layout(0, 0, 1080, 2000);
    }

    /**
     * Only valid after a layout. An unbound position gives a null holder, and this line then
     * throws.
     */
    View row(int i) { return rv.findViewHolderForAdapterPosition(i).itemView; }

    List<Integer> rows(IntPredicate p) {
        // Lays the list out first, so every row is bound before the predicate looks it up by
        // position.
        lay();
        var r = new ArrayList<Integer>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (p.test(i)) r.add(i);
        return r;
    }

    JigsawAdapter jigsaw(int n) {
        var a = new JigsawAdapter();
        for (int i = 0; i < n; i++) a.addData(new JigsawModel(R.mipmap.ic_frame01, R.mipmap.ic_frame_b01));
        rv.setAdapter(a);
        return a;
    }

    // GridSpacingDecoration: offsets per column; first row has no top
    @Test public void gridSpacingDecoration() {
        var lm = new GridLayoutManager(App.getContext(), 3);
        rv.setLayoutManager(lm);
        jigsaw(6);
        rv.addItemDecoration(new GridSpacingDecoration(3, 7, 16));
        var o = new ArrayList<>();
        for (int i : rows(i -> true)) o.addAll(List.of(lm.getLeftDecorationWidth(row(i)), lm.getRightDecorationWidth(row(i)), lm.getTopDecorationHeight(row(i))));
        // Read in triples of left, right and top per item. Left steps 0, 5, 10 across the three
        // columns and right steps 11, 6, 0, so each item's pair sums to 11. Top is 0 in the first
        // row and 7 in the second.
        assertEquals(List.of(0, 11, 0, 5, 6, 0, 10, 0, 0, 0, 11, 7, 5, 6, 7, 10, 0, 7), o);
    }

    // GraffitiColorAdapter marks only the selected colour, row 1 at the start
    @Test public void graffitiColorAdapter() {
        var a = new GraffitiColorAdapter();
        rv.setAdapter(a);
        IntPredicate mark = i -> row(i).findViewById(R.id.riv_item1).getVisibility() == View.VISIBLE;
        assertEquals(List.of(1), rows(mark));
        assertTrue(a.selectPosition(5));
        assertEquals(List.of(5), rows(mark));
    }

    // selectPosition's refusals and redraw of both rows; JigsawAdapter's marks
    @Test public void selectPosition() {
        var a = jigsaw(3);
        IntPredicate sel = i -> shadowOf(((ImageView) row(i)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_frame_b01;
        assertEquals(List.of(0), rows(sel));
        // Both calls are refused: 0 is already selected and 3 is one past the end of three rows.
        // The first call returns false, so the short-circuit still runs the second.
        assertFalse(a.selectPosition(0) || a.selectPosition(3));
        assertEquals(0, a.getSelectedPosition());
        assertTrue(a.selectPosition(2));
        assertEquals(List.of(2), rows(sel));
    }
}
