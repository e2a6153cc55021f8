package com.video.edit.jone.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距装饰类
 * <p>
 * 作用：给 RecyclerView 的网格（GridLayoutManager）设置等间距。
 * 使用方法：
 * recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, topSpacing, spacing));
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;   // 列数（GridLayoutManager 一行几个）
    private int topSpacing;  // 每个 item 顶部留的间距
    private int spacing;     // item 之间的左右间距

    /**
     * 构造方法
     *
     * @param spanCount  网格列数
     * @param topSpacing 顶部间距（一般 Item 之间的行间距）
     * @param spacing    左右间距
     */
    public GridSpacingDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    /**
     * spanCount must be above zero, because the modulo below throws ArithmeticException on zero.
     * The column math assumes every item fills exactly one span.
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取当前 item 的位置
        int position = parent.getChildAdapterPosition(view);

        // 当前 item 在第几列（取余算法）
        int column = position % spanCount;

        // 根据列号动态调整左右间距，实现左右平均分配
        rect.left = column * spacing / spanCount;
        // With spanCount 3 and spacing 30, columns 0/1/2 get left 0/10/20 and right 20/10/0.
        // Neighbouring right+left always adds up to exactly spacing, even with integer division,
        // and the outer edges stay 0.
        rect.right = spacing - (column + 1) * spacing / spanCount;

        // 如果不是第一行，就设置顶部间距（避免第一行上方有空隙）
        if (position >= spanCount) {
            // Only positions from spanCount on get a top offset, so the first row sits flush.
            rect.top = topSpacing;
        }
    }
}
