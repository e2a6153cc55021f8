/*
 * Lists watermark text colours as tinted swatches and chooses the first at start. No colours are
 * passed to the constructor, so the list stays empty until data is set.
 */
package com.video.edit.jone.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;

public final class WatermarkColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {
    public WatermarkColorAdapter() {
        super(R.layout.item_watermark_color);
        selectedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer color) {
        bindColor(baseViewHolder, color);
    }

    protected void bindColor(BaseViewHolder holder, int color) {
        ((ImageView) holder.getView(R.id.iv_item2)).setColorFilter(color);
        // The iv_item1 mark appears only on the row at selectedPosition.
        holder.setVisible(R.id.iv_item1, this.selectedPosition == getItemPosition(Integer.valueOf(color)));
    }
}
