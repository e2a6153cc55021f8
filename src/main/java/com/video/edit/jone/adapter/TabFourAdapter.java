/*
 * Binds picked video items to tab4_item rows. Glide loads the image from the item's path with no
 * placeholder set, unlike the other list adapters here.
 */
package com.video.edit.jone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;

import lib.media.picker.model.VideoItem;

/**
 * Text comes from getName() and the image from getPath().
 */
public class TabFourAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {


    public TabFourAdapter() {
        super(R.layout.tab4_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.name, item.getName());
    }
}
