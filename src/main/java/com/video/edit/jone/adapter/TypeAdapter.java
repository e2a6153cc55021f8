/*
 * Shows type icons as view backgrounds, with one entry selectable.
 */
package com.video.edit.jone.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.TypeModel;

public class TypeAdapter extends SingleSelectAdapter<TypeModel, BaseViewHolder> {


    public TypeAdapter() {
        super(R.layout.type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeModel item) {
        helper.setBackgroundResource(R.id.iv, item.icon);
        // GONE rather than INVISIBLE, so the cover takes no space on unselected rows; the field's
        // default of 0 makes the first row chosen at start.
        helper.getView(R.id.cover).setVisibility(selectedPosition == getItemPosition(item) ? View.VISIBLE : View.GONE);
    }
}
