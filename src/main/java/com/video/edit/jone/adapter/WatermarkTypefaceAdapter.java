/*
 * Lists typeface samples for the watermark text. Each row draws its text in its own typeface, and
 * the first entry is chosen at start.
 */
package com.video.edit.jone.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.marvhong.videoeffect.stickers.g_2;
import com.ogasp.hqinf.bnii.R;

public final class WatermarkTypefaceAdapter extends SingleSelectAdapter<g_2, BaseViewHolder> {
    public WatermarkTypefaceAdapter() {
        super(R.layout.item_watermark_typeface);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, g_2 item) {
        // v_item marks the chosen row; selectPosition rebinds the old and new rows, so the mark
        // moves between them.
        holder.setVisible(R.id.v_item, selectedPosition == getItemPosition(item));
        TextView textView = (TextView) holder.getView(R.id.tv_item);
        textView.setTypeface(item.b());
        textView.setText(item.a());
    }
}
