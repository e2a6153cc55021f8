package com.video.edit.jone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;

/**
 * Text comes from m() and the image from n().
 */
public class TabFourAdapter extends BaseQuickAdapter<g.e.a.g.b, BaseViewHolder> {


    public TabFourAdapter() {
        super(R.layout.tab4_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, g.e.a.g.b item) {
        // No placeholder is given, so the view shows no image while loading.
        Glide.with(getContext()).load(item.n()).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.name, item.m());
    }
}
