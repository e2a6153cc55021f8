/*
 * Each style in the watermark list is one of these; WatermarkActivity inflates getItemType()
 * directly as the watermark's layout.
 */
package com.video.edit.jone.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

// 条目类型即布局 id
public class WatermarkModel implements MultiItemEntity {
    private final int layoutId;

    public WatermarkModel(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemType() {
        return layoutId;
    }
}
