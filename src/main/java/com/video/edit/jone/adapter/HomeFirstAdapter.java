/*
 * Binds home list rows into home_item1: Glide loads each item's image with the launcher icon as a
 * placeholder, and the title and actors fill the two text views.
 */
package com.video.edit.jone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.DataModel;

public class HomeFirstAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public HomeFirstAdapter() {
        super(R.layout.home_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.actors, item.actors);
    }
}
