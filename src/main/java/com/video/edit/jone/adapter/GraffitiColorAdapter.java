/*
 * Shows the palette colours as round swatches for drawing, and marks the one chosen colour with
 * the riv_item1 ring.
 */
package com.video.edit.jone.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.video.edit.jone.util.PaletteData;

public class GraffitiColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, PaletteData.getColors());
        // Index 1, the second palette colour, is chosen at start rather than the first.
        this.selectedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer item) {
        baseViewHolder.setVisible(R.id.riv_item1, getItemPosition(item) == selectedPosition);
        QMUIRadiusImageView roundedImageView = baseViewHolder.getView(R.id.riv_item2);
        roundedImageView.setColorFilter(item);
    }
}
