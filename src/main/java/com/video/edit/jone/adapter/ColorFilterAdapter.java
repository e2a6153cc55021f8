/*
 * Lists the gradient palette colours as tinted swatches with a single choice, the first colour
 * chosen at start.
 */
package com.video.edit.jone.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.util.PaletteData;

public final class ColorFilterAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {
    public ColorFilterAdapter() {
        super(R.layout.item_frame_color, PaletteData.getGradientColors());
        this.selectedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, Integer color) {
        bindColor(holder, color);
    }

    protected void bindColor(BaseViewHolder holder, int color) {
        ((ImageView) holder.getView(R.id.iv_item2)).setColorFilter(color);
        // Shows the iv_item1 selection mark only on the swatch at selectedPosition; selectPosition
        // rebinds the old and new rows, so the mark moves between them.
        holder.setVisible(R.id.iv_item1, this.selectedPosition == getItemPosition(Integer.valueOf(color)));
        // v_item is shown only for opaque black.
        holder.setVisible(R.id.v_item, color == Color.BLACK);
    }
}
