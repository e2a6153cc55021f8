/*
 * Lists jigsaw layouts as icons, one of them chosen, the first at start.
 */
package com.video.edit.jone.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.JigsawModel;

public final class JigsawAdapter extends SingleSelectAdapter<JigsawModel, BaseViewHolder> {
    public JigsawAdapter() {
        super(R.layout.item_jigsaw);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JigsawModel jigsaw) {
        // The selected row swaps in its selected icon, so selectPosition must rebind both the old
        // and new rows for the icons to change.
        baseViewHolder.setImageResource(R.id.iv_item,
                this.selectedPosition == getItemPosition(jigsaw) ? jigsaw.getIconSel() : jigsaw.getIcon());
    }
}
